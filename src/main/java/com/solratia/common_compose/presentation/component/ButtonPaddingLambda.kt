/*
 * Replays one FilledButton call with its captured arguments when Compose restarts the scope.
 * Unlike most of the sibling button lambdas, it carries no defaults mask, and FilledButton is
 * called with the changed word alone.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda for [FilledButton]. */
class ButtonPaddingLambda(
    val modifier: Modifier?,
    val text: String,
    val textColor: Long,
    val cornerRadius: Float,
    val enabled: Boolean,
    val contentPadding: PaddingValues?,
    val onClick: () -> Unit,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        FilledButton(modifier, text, textColor, cornerRadius, enabled, contentPadding, onClick, composer,
                updateChangedFlags(changed or 1))
    }
}
