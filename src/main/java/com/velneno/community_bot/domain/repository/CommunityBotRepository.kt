package com.velneno.community_bot.domain.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity

/**
 * The two community bots, keyed by the user's referral code; failures come back inside the
 * Resource.
 */
interface CommunityBotRepository {
    suspend fun getRedditRewardInfo(referralCode: String): Resource<RedditRewardInfoDomainEntity>
    suspend fun getDiscordRewardInfo(referralCode: String): Resource<DiscordRewardInfoEntity>
    suspend fun generateRedditPost(subreddit: String, title: String): Resource<GenerateRedditPostDomainEntity>
}
