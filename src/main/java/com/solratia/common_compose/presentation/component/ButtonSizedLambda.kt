/*
 * Captures a CustomSizeButton call, including its explicit width and height, so Compose can repeat
 * it when the scope restarts. invoke forwards the fields by position, adds the force bit to
 * changed and leaves defaults unchanged.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda for [CustomSizeButton]. */
class ButtonSizedLambda(
    val modifier: Modifier?,
    val text: String,
    val textColor: Long,
    val width: Float,
    val height: Float,
    val cornerRadius: Float,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        CustomSizeButton(modifier, text, textColor, width, height, cornerRadius, enabled, onClick, composer,
                updateChangedFlags(changed or 1), defaults)
    }
}
