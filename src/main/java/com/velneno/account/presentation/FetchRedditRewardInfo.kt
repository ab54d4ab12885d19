package com.velneno.account.presentation

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity

internal suspend fun AccountViewModel.fetchRedditRewardInfo(
    user: UserDomainEntity,
): Resource<RedditRewardInfoDomainEntity> {
    // Goes straight to the repository held by the use case, keyed by profile id.
    return getRedditRewardInfoUseCase.repository.getRedditRewardInfo(user.profile.id)
}
