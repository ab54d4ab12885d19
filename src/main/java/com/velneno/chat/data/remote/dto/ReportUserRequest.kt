/*
 * Request body reporting a user, with an optional free-text reason and no reason list.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * type defaults to "user".
 */
data class ReportUserRequest(
    @SerializedName("customReason") val customReason: String?,
    @SerializedName("targetId") val targetId: String,
    @SerializedName("type") val type: String = "user",
)
