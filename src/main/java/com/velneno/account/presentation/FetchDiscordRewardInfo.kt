/*
 * Asks the Discord reward-info use case for this user's reward details and returns its Resource
 * result as is, with no error handling here.
 */
package com.velneno.account.presentation

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity

internal suspend fun AccountViewModel.fetchDiscordRewardInfo(
    user: UserDomainEntity,
): Resource<DiscordRewardInfoEntity> {
    // Keyed by the user's referral code.
    return getDiscordRewardInfoUseCase(user.referral.code)
}
