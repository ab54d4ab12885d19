/*
 * Sends the reward interstitial ad preference through updateUserPreferenceUseCase and, on success,
 * copies the flag into the cached user in userMeState; failures are logged by error category.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountViewModel.updateRewardInterAdPreferenceAction(value: Boolean) {
    // Unlike the nsfw path, the response is not written to updateUserPreferenceState, so only
    // userMeState reflects the result.
    val response = updateUserPreferenceUseCase(value)

    // A response that is neither success nor error leaves all state untouched and logs nothing.
    if (response.isSuccess()) {
        userMeState.updateAndGet { state ->
            val newUser = state.data?.copy(
                preference = state.data.preference.copy(rewardInterstitialAd = value)
            )

            state.copy(
                data = newUser
            )
        }
    } else if (response.isError()) {
        val error = response.error

        // The logged detail has no fallback to the response, so when both response and message are
        // null the logged value is null.
        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            CreateCharUtils.logDebug(
                "AccountViewModel - updateRewardInterAdPreference(): ",
                error.requestUrl,
                " \n",
                error.response ?: error.message,
                dataDogLogger
            )
        } else {
            CreateCharUtils.logInfo(
                "AccountViewModel - updateRewardInterAdPreference(): ",
                error?.requestUrl,
                " \n",
                error?.response ?: error?.message,
                dataDogLogger
            )
        }
    }
}
