/*
 * Replays a BorderedButton call whose fourteen parameters need two changed words, changed and
 * changed1, plus one defaults mask. Compose packs a few bits per parameter into each Int, so a
 * long parameter list spills into a second word. invoke passes everything back in declaration
 * order.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Restart lambda for [BorderedButton]. */
class ButtonTextColorLambda(
    val modifier: Modifier?,
    val text: String,
    val textColor: Long,
    val containerColor: Long,
    val borderColor: Long,
    val disabledTextColor: Long,
    val disabledContainerColor: Long,
    val pressedColor: Color?,
    val pressedBorderColor: Color?,
    val borderWidth: Float,
    val cornerRadius: Float,
    val height: Float,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Only the first changed word gets the force bit. changed1 is just passed through
        // updateChangedFlags, because bit 0 has that meaning in the first word only.
        BorderedButton(modifier, text, textColor, containerColor, borderColor, disabledTextColor,
                disabledContainerColor, pressedColor, pressedBorderColor, borderWidth, cornerRadius, height,
                enabled, onClick, composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1),
                defaults)
    }
}
