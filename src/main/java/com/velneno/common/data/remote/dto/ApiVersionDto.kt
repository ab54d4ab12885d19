/*
 * Holds a parsed API version response: its info block and status string.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ApiVersionDto(
    @SerializedName("info")
    val info: Info,
    @SerializedName("status")
    val status: String
)
