/*
 * Gson-mapped result of creating a reply comment: the new comment's fields plus the parent comment
 * it answers, nested as a CommentDto.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a response with missing keys still parses.
 */
data class CreateReplyCommentResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("targetId") val targetId: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("createTime") val createTime: String?,
    @SerializedName("updateTime") val updateTime: String?,
    @SerializedName("targetType") val targetType: String?,
    @SerializedName("parent") val parent: CommentDto?
)
