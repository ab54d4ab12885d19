/*
 * Saves the nsfw preference through the repository, records the raw response, and on success
 * mirrors the new flag into the cached user in userMeState; failures are logged by error category.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountViewModel.updateNsfwUserPreferenceAction(value: Boolean) {
    val response = updateUserPreferenceUseCase.repository.updateNsfwUserPreference(value)
    // Written before the outcome is checked, so observers of updateUserPreferenceState see error
    // responses as well as successes.
    updateUserPreferenceState.value = response

    if (response.isSuccess()) {
        // If state.data is null, the copy yields null and the state keeps no user; the value
        // returned by updateAndGet is not used.
        userMeState.updateAndGet { state ->
            val newUser = state.data?.copy(
                preference = state.data.preference.copy(nsfw = value)
            )

            state.copy(
                data = newUser
            )
        }
    } else if (response.isError()) {
        val error = response.error

        // Same split as the notification setting request: CLIENT_ERROR goes to logDebug, anything
        // else, including a null error, goes to logInfo.
        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            CreateCharUtils.logDebug(
                "AccountViewModel - updateNsfwUserPreference(): ",
                error.requestUrl,
                " \n",
                error.response ?: error.message ?: response,
                dataDogLogger
            )
        } else {
            CreateCharUtils.logInfo(
                "AccountViewModel - updateNsfwUserPreference(): ",
                error?.requestUrl,
                " \n",
                error?.response ?: error?.message ?: response,
                dataDogLogger
            )
        }
    }
}
