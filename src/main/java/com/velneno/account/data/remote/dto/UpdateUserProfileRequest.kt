/*
 * Gson request body for a profile update.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, so each update sends all four values together.
 */
data class UpdateUserProfileRequest(
    @SerializedName("bio") val bio: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("uniqueName") val uniqueName: String,
    @SerializedName("avatar") val avatar: String,
)
