/*
 * Gson request body for a persona update; JSON keys are camelCase and match the Kotlin property
 * names.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out of the JSON, while personality and
 * selfDescription must always be sent.
 */
data class UpdateUserPersonaRequest(
    @SerializedName("appliesToNewConversations") val appliesToNewConversations: Boolean,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("backgroundStory") val backgroundStory: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("personality") val personality: String,
    @SerializedName("selfDescription") val selfDescription: String
)
