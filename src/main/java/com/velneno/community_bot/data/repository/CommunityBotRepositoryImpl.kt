package com.velneno.community_bot.data.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.community_bot.data.remote.dto.GenerateRedditPostRequest
import com.velneno.community_bot.data.remote.services.CommunityBotRemoteDataSource
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity
import com.velneno.community_bot.domain.repository.CommunityBotRepository

class CommunityBotRepositoryImpl(
    private val communityBotRemoteDataSource: CommunityBotRemoteDataSource
) : CommunityBotRepository {

    /**
     * Missing fields become 0 or empty strings, so callers never see null but cannot tell an
     * absent value from a real zero.
     */
    override suspend fun getRedditRewardInfo(
        referralCode: String
    ) = communityBotRemoteDataSource.redditBotRemoteService.fetchRemainingAmount(referralCode).mapValue {
        RedditRewardInfoDomainEntity(
            it.postCount ?: 0,
            it.postRemaining ?: 0,
            it.rewardAmount ?: 0,
            it.date ?: "",
            it.referralCode ?: ""
        )
    }

    override suspend fun getDiscordRewardInfo(
        referralCode: String
    ) = communityBotRemoteDataSource.discordBotRemoteService.checkReferralRewards(referralCode).mapValue {
        // A missing invitation yields one with empty link and name rather than null, and a missing
        // received flag reads as false.
        DiscordRewardInfoEntity(
            it.amount ?: 0,
            invitation = DiscordRewardInfoEntity.InvitationDomainEntity(
                it.invitation?.link ?: "",
                it.invitation?.name ?: ""
            ),
            it.received ?: false
        )
    }

    override suspend fun generateRedditPost(
        subreddit: String,
        title: String
    ) = communityBotRemoteDataSource.redditBotRemoteService.submitGeneration(
        GenerateRedditPostRequest(subreddit, title)
    ).mapValue {
        // Absent fields in the generated post become empty strings.
        GenerateRedditPostDomainEntity(
            it.subreddit ?: "",
            it.title ?: "",
            it.body ?: ""
        )
    }
}
