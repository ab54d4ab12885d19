/*
 * Submits the edited profile and a new avatar on the IO dispatcher, taking the text fields from
 * editProfileFlow at the moment of the call. The result is always published to updateProfileState,
 * so observers react to it. On error the failure is logged, and a duplicate-username error also
 * sets a flag in editProfileUiState.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.updateUserProfile(avatarBytes: ByteArray) {
    withContext(dispatchers.io) {
        // Each text field is trimmed before sending, so "  ann " goes out as "ann"; the avatar
        // bytes are sent as given.
        val result =
            updateUserProfileUseCase.updateUserProfile(
                displayName = editProfileFlow.value.displayName.trim(),
                bio = editProfileFlow.value.bio.trim(),
                username = editProfileFlow.value.username.trim(),
                avatar = avatarBytes,
            )
        // This is set before any error handling, so success and failure results both reach
        // observers.
        updateProfileState.value = result
        if (result.isError()) {
            // A null error or category is logged at info level.
            when (result.error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logDebug(
                        "AccountViewModel - updateUserProfileWithAvatar(): ",
                        result.error?.requestUrl,
                        " \n",
                        result.error?.response ?: result.error?.message ?: result,
                        dataDogLogger,
                    )
                }

                else -> {
                    CreateCharUtils.logInfo(
                        "AccountViewModel - updateUserProfileWithAvatar(): ",
                        result.error?.requestUrl,
                        " \n",
                        result.error?.response ?: result.error?.message ?: result,
                        dataDogLogger,
                    )
                }
            }

            // This only matches when the server error text contains "uniqueName"; this code only
            // ever sets isUsernameExist to true, never back to false.
            if (result.error?.response?.error?.contains("uniqueName") == true) {
                editProfileUiState.update { it.copy(isUsernameExist = true) }
            }
        }
    }
}
