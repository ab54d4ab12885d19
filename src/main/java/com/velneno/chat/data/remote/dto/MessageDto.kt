/*
 * Gson mapping of one chat message, tied to its conversation, character and user by their ids.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Timestamps and type stay unparsed strings, and any field may be null.
 */
data class MessageDto(
    @SerializedName("characterId")
    val characterId: String?,

    @SerializedName("content")
    val content: String?,

    @SerializedName("conversationId")
    val conversationId: String?,

    @SerializedName("createTime")
    val createTime: String?,

    @SerializedName("updateTime")
    val updateTime: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("userId")
    val userId: String?,
)
