/*
 * Holds a generated Reddit post: its subreddit, title and body.
 */
package com.velneno.community_bot.domain.entity

data class GenerateRedditPostDomainEntity(
    val subreddit: String,
    val title: String,
    val body: String
)
