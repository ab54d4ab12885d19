/*
 * Request body posting a character review with text content and a rating.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * targetType defaults to "character", and title is optional.
 */
data class ReviewCharacterRequest(
    @SerializedName("content") val content: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("targetId") val targetId: String,
    @SerializedName("targetType") val targetType: String = "character",
    @SerializedName("title") val title: String? = null,
)
