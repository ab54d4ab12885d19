package com.velneno.authentication.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Callers usually pass only the device id (null when the device has none) and token; the provider
 * defaults to Google.
 */
data class LoginRequest(
    @SerializedName(value = "deviceId")
    val deviceId: String?,
    @SerializedName(value = "idToken")
    val idToken: String,
    @SerializedName(value = "loginProvider")
    val loginProvider: String = "google"
)
