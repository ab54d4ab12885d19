/*
 * Sends the trimmed edit-profile fields to the repository and publishes the raw result. On error
 * it logs by status category and marks a duplicate username in the UI state.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update

/** Saves the trimmed edit-profile fields and processes the resulting Resource. */
class UpdateUserProfileResultCoroutine(
    private val viewModel: AccountViewModel
) {
    suspend fun run() {
        // Reads the edit state only once, so edits made while the request runs are not sent.
        val sourceProfileUi = viewModel.editProfileFlow.value
        val displayName = sourceProfileUi.displayName.trim()
        val bio = sourceProfileUi.bio.trim()
        val username = sourceProfileUi.username.trim()

        val result = viewModel.updateUserProfileUseCase.repository.updateUserProfile(
            uniqueName = username, bio = bio, displayName = displayName
        )
        // Set before the error checks, so observers get every result, successful or not.
        viewModel.updateProfileState.value = result

        if (result.isError()) {
            val error = result.error
            // Falls back to the whole result when the error carries neither a response nor a message
            val msg = error?.response ?: error?.message ?: result
            // Client errors are logged at debug level. All other errors are logged at info level,
            // including a null error.
            if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
                CreateCharUtils.logDebug(
                    "AccountViewModel - updateUserProfile(): ",
                    error?.requestUrl, " \n", msg,
                    viewModel.dataDogLogger
                )
            } else {
                CreateCharUtils.logInfo(
                    "AccountViewModel - updateUserProfile(): ",
                    error?.requestUrl, " \n", msg,
                    viewModel.dataDogLogger
                )
            }
            // Marks the username as taken only when the response's error text contains uniqueName.
            // A null response skips this.
            if (error?.response?.error?.contains("uniqueName") == true) {
                viewModel.editProfileUiState.update { it.copy(isUsernameExist = true) }
            }
        }
    }
}
