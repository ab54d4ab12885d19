/*
 * Request body reporting a character with chosen reasons and optional free text.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only targetId must be non-null; type defaults to "character".
 */
data class ReportCharacterRequest(
    @SerializedName("customReason") val customReason: String?,
    @SerializedName("reasons") val reasons: List<String>?,
    @SerializedName("targetId") val targetId: String,
    @SerializedName("type") val type: String = "character",
)
