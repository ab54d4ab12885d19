/*
 * Converts a pixel height held in Compose state to Dp with the given density, reading the state
 * anew on each call.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class HeightDpState(
    private val density: Density,
    private val heightState: MutableState<Float>,
) : () -> Dp {

    override fun invoke(): Dp = with(density) {
        heightState.value.toDp()
    }
}
