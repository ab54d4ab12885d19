/*
 * Restarts either TextButton or NeutralTextButton with the same captured arguments, using id to
 * pick the target so that one class serves both.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda for [TextButton] (id 0) and [NeutralTextButton] (any other id). */
class ButtonTextLambda(
    val modifier: Modifier?,
    val text: String,
    val textColor: Long,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
    val id: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Any nonzero id, for example 1 or -1, goes to NeutralTextButton; only an id of exactly 0
        // restarts TextButton.
        if (id != 0) {
            NeutralTextButton(modifier, text, textColor, enabled, onClick, composer,
                    updateChangedFlags(changed or 1), defaults)
        } else {
            TextButton(modifier, text, textColor, enabled, onClick, composer,
                    updateChangedFlags(changed or 1), defaults)
        }
    }
}
