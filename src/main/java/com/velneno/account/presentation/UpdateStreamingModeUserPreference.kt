/*
 * Sends the streaming-mode flag to the repository on the IO dispatcher, and on success copies the
 * same value into the cached user state in userMeState. On error the cache is left alone and the
 * failure is only logged, at debug level for client errors and at info level for everything else.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.updateStreamingModeUserPreference(
    isStreamingMode: Boolean,
) {
    withContext(dispatchers.io) {
        val result =
            updateUserPreferenceUseCase.repository.updateStreamingUserPreference(
                status = isStreamingMode,
            )
        if (result.isSuccess()) {
            // Only preference.streaming is replaced; if the cached data is null it stays null, so
            // a success never creates a user locally.
            userMeState.update { curr ->
                curr.copy(
                    data =
                        curr.data?.copy(
                            preference = curr.data.preference.copy(streaming = isStreamingMode),
                        ),
                )
            }
        } else if (result.isError()) {
            // A null error or null category goes to the else branch, so it is logged at info
            // level.
            when (result.error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    // The final logged value is the response body if present, else the error
                    // message, else the whole result object.
                    CreateCharUtils.logDebug(
                        "AccountViewModel - updateStreamingModeUserPreference(): ",
                        result.error?.requestUrl,
                        " \n",
                        result.error?.response ?: result.error?.message ?: result,
                        dataDogLogger,
                    )
                }

                else -> {
                    CreateCharUtils.logInfo(
                        "AccountViewModel - updateStreamingModeUserPreference(): ",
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
