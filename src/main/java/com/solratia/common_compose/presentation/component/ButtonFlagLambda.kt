/*
 * Keeps the arguments of one NeutralStrokeButton call and replays them when Compose restarts that
 * call; nothing is changed after construction.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda for [NeutralStrokeButton]. */
class ButtonFlagLambda(
    val modifier: Modifier?,
    val text: String,
    val textColor: Long,
    val enabled: Boolean,
    val selected: Boolean,
    val cornerRadius: Float,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // changed or 1 sets the force bit, so the restarted button is recomposed rather than
        // skipped; defaults passes through untouched.
        NeutralStrokeButton(modifier, text, textColor, enabled, selected, cornerRadius, onClick, composer,
                updateChangedFlags(changed or 1), defaults)
    }
}
