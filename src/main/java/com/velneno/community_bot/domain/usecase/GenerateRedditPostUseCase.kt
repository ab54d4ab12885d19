package com.velneno.community_bot.domain.usecase

import javax.inject.Inject

import com.velneno.community_bot.domain.repository.CommunityBotRepository

/**
 * The repository stays a public property, readable by any holder of this use case.
 */
class GenerateRedditPostUseCase @Inject constructor(val repository: CommunityBotRepository) {
    /** A Reddit post for this subreddit and title, written by the bot. */
    suspend operator fun invoke(subreddit: String, title: String) = repository.generateRedditPost(subreddit, title)
}
