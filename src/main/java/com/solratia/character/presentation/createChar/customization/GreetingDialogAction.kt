/*
 * Closes a greeting dialog by resetting an index state to -1 and a flag state to false; type 0
 * expects the index first, and any other type expects the flag first.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.runtime.MutableState

class GreetingDialogAction(
    val type: Int,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                (firstState as MutableState<Int>).value = -1
                (secondState as MutableState<Boolean>).value = false
            }

            else -> {
                (firstState as MutableState<Boolean>).value = false
                (secondState as MutableState<Int>).value = -1

            }
        }

    }

}
