/*
 * Clears the view model's uploading-image flag and keeps the rest of the UI state.
 */
package com.solratia.character.presentation.createChar.avatar

import kotlinx.coroutines.flow.update

internal class ClearImageUploadingState(
    private val viewModel: AvatarCharViewModel
) {
    operator fun invoke() {
        // update applies the copy atomically and retries if another writer changes the state
        // first.
        viewModel.uiState.update { uiState ->
            uiState.copy(isUploadingImage = false)
        }
    }
}
