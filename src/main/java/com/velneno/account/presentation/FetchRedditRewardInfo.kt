/*
 * Asks the Reddit reward-info use case for this user's reward details and returns its Resource
 * result as is, with no error handling here.
 */
package com.velneno.account.presentation

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity

internal suspend fun AccountViewModel.fetchRedditRewardInfo(
    user: UserDomainEntity,
): Resource<RedditRewardInfoDomainEntity> {
    // Keyed by the user's referral code.
    return getRedditRewardInfoUseCase(user.referral.code)
}
