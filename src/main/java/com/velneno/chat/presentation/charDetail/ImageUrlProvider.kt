/*
 * Builds a resized background image URL from the current UI state, usable wherever a () -> String
 * is expected.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class ImageUrlProvider(
    private val density: Density,
    private val state: MutableState<CharDetailUiModel>,
    private val name: Float,
    private val source: Float,
) : () -> String {
    override fun invoke(): String {
        // Example: width 360.7 and height 200 dp at density 2 give ?w=360&h=400, since toInt
        // truncates.
        val currentValue = state.value
        val currentValue1 = density
        // Width is already in pixels; height is converted from dp to pixels
        return "${currentValue.backgroundImage}?w=${name.toInt()}&h=${currentValue1.run { source.dp.toPx() }.toInt()}"
    }
}
