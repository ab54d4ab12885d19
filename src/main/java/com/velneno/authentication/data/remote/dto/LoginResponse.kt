/*
 * Gson-mapped login reply. Every field defaults to null, so a missing JSON key stays null for the
 * repository to handle.
 */
package com.velneno.authentication.data.remote.dto

import com.velneno.common.data.remote.dto.UserDto
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName(value = "accessToken")
    var accessToken: String? = null,
    @SerializedName(value = "refreshToken")
    var refreshToken: String? = null,
    @SerializedName(value = "user")
    var user: UserDto? = null
)
