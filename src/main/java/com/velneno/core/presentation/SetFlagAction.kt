/*
 * Writes a fixed value into a Boolean state chosen by kind. Kinds 0, 1 and 3 set it to true, while
 * kind 2 and any other kind set it to false.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState

class SetFlagAction(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = true
            1 -> state.value = true
            2 -> state.value = false
            3 -> state.value = true
            else -> state.value = false
        }
    }
}
