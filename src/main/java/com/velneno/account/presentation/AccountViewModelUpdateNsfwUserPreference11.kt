package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountViewModel.updateNsfwUserPreferenceAction(value: Boolean) {
    val response: Resource<UserDomainEntity> = updateUserPreferenceUseCase.repository.updateNsfwPreference(value)
    // The response is published before the success check, so observers also see failed results.
    updateUserPreferenceState.value = response

    if (response.isSuccess()) {
        // Only the nsfw flag is patched into the cached user, and the user returned by the server
        // is not used. If no user is cached, the data stays null.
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

        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            CreateCharUtils.logDebug(
                "AccountViewModel - updateNsfwUserPreference(): ",
                error.requestUrl,
                " \n",
                error.response ?: error.message ?: response,
                logger
            )
        } else {
            CreateCharUtils.logInfo(
                "AccountViewModel - updateNsfwUserPreference(): ",
                error?.requestUrl,
                " \n",
                error?.response ?: error?.message ?: response,
                logger
            )
        }
    }
}
