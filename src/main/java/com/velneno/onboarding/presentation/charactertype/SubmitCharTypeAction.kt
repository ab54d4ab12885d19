/*
 * Turns on the progress bar state, then starts the view model's asynchronous submit of the
 * selected character types.
 */
package com.velneno.onboarding.presentation.charactertype

import androidx.compose.runtime.MutableState

class SubmitCharTypeAction(
    private val progressBarState: MutableState<Boolean>,
    private val viewModel: CharacterTypeViewModel
): () -> Unit {
    override fun invoke() {
        progressBarState.value = true
        viewModel.submitCharType()
    }
}
