/*
 * Serves as one click handler for three dialog buttons, choosing its behaviour by type and
 * treating primary and secondary as differently typed values in each case. Callers must pass the
 * matching types, because each cast throws ClassCastException on a mismatch. Type 1 sets primary
 * to true and secondary to false. The default case picks a random default avatar before
 * navigating.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.runtime.MutableState

import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavUnitActionHandler

class DialogActionCallback(
    private val type: Int,
    private val primary: Any,
    private val secondary: Any
) : () -> Unit {
    override fun invoke() {
        // 0: quit without saving, 1: confirm deleting a persona, other: open the persona form
        when (type) {
            0 -> {
                (primary as MutableState<Boolean>).value = false
                (secondary as NavActionHandler).invoke(false)
            }

            1 -> {
                (primary as MutableState<Boolean>).value = true
                (secondary as MutableState<Boolean>).value = false
            }

            else -> {
                val formPersonViewModel = primary as FormPersonaViewModel
                formPersonViewModel.randomizeDefaultAvatar()
                (secondary as NavUnitActionHandler).invoke()
            }
        }
    }
}
