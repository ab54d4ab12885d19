/*
 * Outgoing payload that serializes one required, non-null refreshToken under that same JSON key.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName(value = "refreshToken")
    val refreshToken: String
)
