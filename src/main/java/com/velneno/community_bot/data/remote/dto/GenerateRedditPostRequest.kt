package com.velneno.community_bot.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Asks the Reddit bot to write a post for this subreddit and title.
 */
data class GenerateRedditPostRequest(
    @SerializedName("subreddit")
    val subreddit: String,
    @SerializedName("title")
    val title: String
)
