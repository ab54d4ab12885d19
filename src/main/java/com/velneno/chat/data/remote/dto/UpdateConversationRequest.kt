/*
 * Gson body for partial conversation updates.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Fields default to null, and Gson by default omits null fields, so only the fields given are
 * sent.
 */
data class UpdateConversationRequest(
    @SerializedName("alternativeGreetingIndex")
    val alternativeGreetingIndex: Int? = null,
    @SerializedName("voiceId")
    val voiceId: String? = null,
    @SerializedName("backgroundImageEnabled")
    val backgroundImageEnabled: Boolean? = null,
    @SerializedName("personaId")
    val personaId: String? = null
)
