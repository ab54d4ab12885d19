package com.velneno.community_bot.data.remote.services

/**
 * Groups both bot services so the repository takes a single dependency.
 */
class CommunityBotRemoteDataSource(
    val discordBotRemoteService: DiscordBotRemoteService,
    val redditBotRemoteService: RedditBotRemoteService
)
