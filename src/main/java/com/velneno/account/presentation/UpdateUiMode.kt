/*
 * Sends the chosen appearance to the repository on the IO dispatcher, and on success calls
 * loadUiMode and then updates the cached preference in userMeState. Failures leave the cache
 * untouched and are only logged, at debug level for client errors and at info level otherwise.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.presentation.appearance.UiModeType
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.updateUiMode(uiMode: UiModeType) {
    withContext(dispatchers.io) {
        // The server gets uiMode.title, while the local cache below stores uiMode.theme, so both
        // must describe the same mode.
        val result =
            updateUserPreferenceUseCase.repository.updateUiModeUserPreference(appearance = uiMode.title)
        if (result.isSuccess()) {
            // loadUiMode() runs before userMeState is patched, and on the same IO context.
            loadUiMode()
            // If cached data is null it stays null, and only preference.appearance changes.
            userMeState.update { curr ->
                curr.copy(
                    data =
                        curr.data?.copy(
                            preference = curr.data.preference.copy(appearance = uiMode.theme),
                        ),
                )
            }
        } else if (result.isError()) {
            // A missing error or category is logged at info level through the else branch.
            when (result.error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logDebug(
                        "AccountViewModel - updateUiMode(): ",
                        result.error?.requestUrl,
                        " \n",
                        result.error?.response ?: result.error?.message ?: result,
                        dataDogLogger,
                    )
                }

                else -> {
                    CreateCharUtils.logInfo(
                        "AccountViewModel - updateUiMode(): ",
                        result.error?.requestUrl,
                        " \n",
                        result.error?.response ?: result.error?.message ?: result,
                        dataDogLogger,
                    )
                }
            }
        }
    }
}
