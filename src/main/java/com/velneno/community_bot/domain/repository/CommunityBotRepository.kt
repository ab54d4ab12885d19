package com.velneno.community_bot.domain.repository

/**
 * Each call returns Any; callers must check the type before use.
 */
interface CommunityBotRepository {
    suspend fun getRedditRewardInfo(userId: String): Any
    suspend fun getDiscordRewardInfo(userId: String): Any
    suspend fun generateRedditPost(subreddit: String, title: String): Any
}
