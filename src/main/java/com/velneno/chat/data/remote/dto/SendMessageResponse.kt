/*
 * Gson-mapped reply to a sent message, holding its ids, text, type, metadata, time fields and
 * streaming flag, all nullable.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON stay null.
 */
data class SendMessageResponse(
    @SerializedName("characterId") var characterId: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("conversationId") var conversationId: String? = null,
    @SerializedName("createTime") var createTime: String? = null,
    @SerializedName("deleteTime") var deleteTime: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("metadata") var metadata: String? = null,
    @SerializedName("readTime") var readTime: String? = null,
    @SerializedName("streaming") var streaming: Boolean? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("updateTime") var updateTime: String? = null,
    @SerializedName("userId") var userId: String? = null
)
