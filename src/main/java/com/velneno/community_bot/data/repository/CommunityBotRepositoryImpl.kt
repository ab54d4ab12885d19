/*
 * Implements the repository by calling one remote service per method and mapping the DTO response
 * into a domain entity. Each method passes the response status and message through unchanged and
 * maps data only when it is non-null. Null DTO fields are replaced with 0, an empty string or
 * false, so callers get filled defaults instead of nulls.
 */
package com.velneno.community_bot.data.repository

import javax.inject.Inject

import com.velneno.common.data.remote.util.Resource
import com.velneno.community_bot.data.remote.dto.GenerateRedditPostRequest
import com.velneno.community_bot.data.remote.services.CommunityBotRemoteDataSource
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity
import com.velneno.community_bot.domain.repository.CommunityBotRepository

class CommunityBotRepositoryImpl @Inject constructor(
    private val communityBotRemoteDataSource: CommunityBotRemoteDataSource
) : CommunityBotRepository {

    override suspend fun getRedditRewardInfo(
        referralCode: String
    ) = communityBotRemoteDataSource.redditBotRemoteService.fetchRemainingAmount(referralCode).let { response -> Resource(response.status, response.data?.let {
        // For example, a response whose postCount is null and whose date is missing yields
        // postCount 0 and date ""; a response with null data yields a Resource whose data is null.
        RedditRewardInfoDomainEntity(
            it.postCount ?: 0,
            it.postRemaining ?: 0,
            it.rewardAmount ?: 0,
            it.date ?: "",
            it.referralCode ?: ""
        )
    }, response.message) }

    override suspend fun getDiscordRewardInfo(
        referralCode: String
    ) = communityBotRemoteDataSource.discordBotRemoteService.checkReferralRewards(referralCode).let { response -> Resource(response.status, response.data?.let {
        // A missing invitation object still produces an InvitationDomainEntity with an empty link
        // and name, and a null received becomes false.
        DiscordRewardInfoEntity(
            it.amount ?: 0,
            invitation = DiscordRewardInfoEntity.InvitationDomainEntity(
                it.invitation?.link ?: "",
                it.invitation?.name ?: ""
            ),
            it.received ?: false
        )
    }, response.message) }

    override suspend fun generateRedditPost(
        subreddit: String,
        title: String
    ) = communityBotRemoteDataSource.redditBotRemoteService.submitGeneration(
        GenerateRedditPostRequest(subreddit, title)
    ).let { response -> Resource(response.status, response.data?.let {
        // The subreddit, title and body each fall back to an empty string when they are absent.
        GenerateRedditPostDomainEntity(
            it.subreddit ?: "",
            it.title ?: "",
            it.body ?: ""
        )
    }, response.message) }
}
