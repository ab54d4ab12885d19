/*
 * Bundles the Discord and Reddit Retrofit service interfaces into one injectable holder whose
 * fields the repository reads.
 */
package com.velneno.community_bot.data.remote.services

import javax.inject.Inject

class CommunityBotRemoteDataSource @Inject constructor(
    val discordBotRemoteService: DiscordBotRemoteService,
    val redditBotRemoteService: RedditBotRemoteService
)
