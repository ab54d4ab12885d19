/*
 * Request body rating a single message; unlike the character review it carries no content.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * targetType defaults to "message".
 */
data class ReviewMessageRequest(
    @SerializedName("rating") val rating: Int?,
    @SerializedName("targetId") val targetId: String?,
    @SerializedName("targetType") val targetType: String? = "message",
    @SerializedName("title") val title: String? = null,
)
