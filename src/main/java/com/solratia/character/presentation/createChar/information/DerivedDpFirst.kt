/*
 * Function object that turns the pixel Float in state into Dp through density, reading state.value
 * again on every call.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class DerivedDpFirst(
    private val density: Density, private val state: MutableState<Float>
) : () -> Dp {
    override fun invoke(): Dp {
        return with(density) { state.value.toDp() }
    }
}
