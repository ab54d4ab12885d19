/*
 * Parsed accessToken and refreshToken pair; either stays null when the JSON omits it.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName(value = "accessToken")
    var accessToken: String?,
    @SerializedName(value = "refreshToken")
    var refreshToken: String?
)
