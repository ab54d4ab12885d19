/*
 * Turns the pixel Float held in state into Dp with density, reading state.value afresh each time
 * it is invoked.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class DerivedDpSecond(
    private val density: Density, private val state: MutableState<Float>
) : () -> Dp {
    override fun invoke(): Dp {
        return with(density) { state.value.toDp() }
    }
}
