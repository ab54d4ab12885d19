/*
 * Shows the progress bar first, then asks the view model to submit the chosen art types.
 */
package com.velneno.onboarding.presentation.arttype

import androidx.compose.runtime.MutableState

class ArtTypeSubmitAction(
    private val isShowProgressBar: MutableState<Boolean>,
    private val viewModel: ArtTypeViewModel,
) : () -> Unit {
    override fun invoke() {
        isShowProgressBar.value = true
        viewModel.submitArtType()
    }
}
