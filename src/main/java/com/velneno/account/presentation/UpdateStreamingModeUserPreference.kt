package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Writes the streaming-mode flag through the repository, and mirrors it into userMeState only
 * after the write succeeds.
 */
internal suspend fun AccountViewModel.updateStreamingModeUserPreference(
    isStreamingMode: Boolean,
) {
    withContext(dispatchers.io) {
        val result =
            updateUserPreferenceUseCase.repository.updateStreamingMode(
                isStreamingMode = isStreamingMode,
            )
        // A result that is neither success nor error changes nothing. When curr.data is null, it
        // stays null and the flag is dropped locally.
        if (result.isSuccess()) {
            userMeState.update { curr ->
                curr.copy(
                    data =
                        curr.data?.copy(
                            preference = curr.data.preference.copy(isStreamingMode = isStreamingMode),
                        ),
                )
            }
        } else if (result.isError()) {
            // Client errors are logged at debug level and all other categories at info. Either way
            // the logged part falls back from response, to message, to the whole result.
            when (result.error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logDebug(
                        tag = "AccountViewModel - updateStreamingModeUserPreference(): ",
                        url = result.error?.requestUrl,
                        parts =
                            arrayOf(
                                " \n",
                                result.error?.response ?: result.error?.message ?: result,
                            ),
                        dataDogLogger = dataDogLogger,
                    )
                }

                else -> {
                    CreateCharUtils.logInfo(
                        tag = "AccountViewModel - updateStreamingModeUserPreference(): ",
                        url = result.error?.requestUrl,
                        parts =
                            arrayOf(
                                " \n",
                                result.error?.response ?: result.error?.message ?: result,
                            ),
                        dataDogLogger = dataDogLogger,
                    )
                }
            }
        }
    }
}
