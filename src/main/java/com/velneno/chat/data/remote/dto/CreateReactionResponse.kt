/*
 * Reaction as read back after creation, holding the request's type, targetType and targetId fields
 * plus an id and a userId, all of them nullable.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateReactionResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("targetType")
    val targetType: String?,
    @SerializedName("targetId")
    val targetId: String?,
    @SerializedName("userId")
    val userId: String?
)
