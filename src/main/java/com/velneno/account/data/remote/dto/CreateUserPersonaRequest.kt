/*
 * Request body for creating a user persona, written to JSON by Gson under the listed keys.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves null fields out by default, so only displayName, selfDescription and personality are
 * always sent.
 */
data class CreateUserPersonaRequest(

    @SerializedName("avatar")
    private val avatar: String?,

    @SerializedName("displayName")
    private val displayName: String,

    @SerializedName("gender")
    private val gender: String?,

    @SerializedName("selfDescription")
    private val selfDescription: String,

    @SerializedName("personality")
    private val personality: String,

    @SerializedName("backgroundStory")
    private val backgroundStory: String?,

    @SerializedName("appliesToNewConversations")
    private val appliesToNewConversations: Boolean?,
)
