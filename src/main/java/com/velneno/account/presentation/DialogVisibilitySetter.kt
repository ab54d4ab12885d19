package com.velneno.account.presentation

import androidx.compose.runtime.MutableState

/** Hides or shows the dialog bound to [state], depending on [kind]. */
class DialogVisibilitySetter(
    private val state: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0–3 and 6–8 hide the dialog; every other kind shows it.
        state.value = when (kind) {
            0, 1, 2, 3, 6, 7, 8 -> false
            else -> true
        }
    }
}
