/*
 * Sends single preference toggles to AccountRepository and returns each call's
 * Resource<UpdateUserPreferenceResponseDomainEntity?> unchanged.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class UpdateUserPreferenceCase @Inject constructor(val repository: AccountRepository) {
    /** Opts in or out of the reward interstitial ad. */
    suspend operator fun invoke(enable: Boolean) = repository.updateRewardInterAdPreference(enable)

    /**
     * Sets the conversation background preference to isEnabled.
     */
    suspend fun updateConversationBackgroundPreference(isEnabled: Boolean) =
        repository.updateConversationBackgroundEnabledPreference(isEnabled)
}
