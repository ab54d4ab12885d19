package com.velneno.community_bot.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The post the Reddit bot wrote. Every field is nullable because Gson leaves a missing key null.
 */
data class GenerateRedditPostResponse(
    @SerializedName("subreddit")
    val subreddit: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?
)
