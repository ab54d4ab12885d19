/*
 * Body for adding a reaction, where targetType defaults to "comment", though a caller can still
 * pass null explicitly.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateReactionRequest(
    @SerializedName("type")
    val type: String?,
    @SerializedName("targetType")
    val targetType: String? = "comment",
    @SerializedName("targetId")
    val targetId: String?
)
