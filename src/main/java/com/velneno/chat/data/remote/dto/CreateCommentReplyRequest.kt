/*
 * Body for posting a comment reply, with the same fields as CreateCommentRequest plus a required
 * parentId, and targetType defaulting to "character".
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateCommentReplyRequest(
    @SerializedName("content")
    val content: String,
    @SerializedName("targetId")
    val targetId: String,
    @SerializedName("targetType")
    val targetType: String = "character",
    @SerializedName("parentId")
    val parentId: String
)
