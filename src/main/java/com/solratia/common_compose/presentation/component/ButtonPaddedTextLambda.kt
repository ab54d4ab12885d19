/*
 * Stores the arguments of a SelectableFilledButton call so Compose can rerun it on restart. invoke
 * passes the fields by position, so their order matters: here cornerRadius comes before enabled
 * and selected, while in the stroke-button lambda enabled comes first.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda for [SelectableFilledButton]. */
class ButtonPaddedTextLambda(
    val modifier: Modifier?,
    val text: String,
    val textColor: Long,
    val cornerRadius: Float,
    val enabled: Boolean,
    val selected: Boolean,
    val contentPadding: PaddingValues?,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The force bit is added to changed, as in the other restart lambdas.
        SelectableFilledButton(modifier, text, textColor, cornerRadius, enabled, selected, contentPadding,
                onClick, composer, updateChangedFlags(changed or 1), defaults)
    }
}
