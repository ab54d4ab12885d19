/*
 * Body for posting a comment, with every field non-null and targetType set to "character" unless
 * the caller passes another value.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateCommentRequest(
    @SerializedName("content")
    val content: String,
    @SerializedName("targetId")
    val targetId: String,
    @SerializedName("targetType")
    val targetType: String = "character"
)
