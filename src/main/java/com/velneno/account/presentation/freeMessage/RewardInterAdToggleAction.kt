/*
 * No-argument callback that flips a Boolean state on each call and then sets the constraint set's
 * d flag to true.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RewardInterAdToggleAction(
    val expandedState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.d = true
    }
}
