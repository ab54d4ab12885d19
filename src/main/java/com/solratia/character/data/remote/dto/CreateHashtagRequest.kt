/*
 * Gson request body for creating a hashtag from a display name that may be null.
 */
package com.solratia.character.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateHashtagRequest(
    @SerializedName("displayName")
    private val displayName: String?
)
