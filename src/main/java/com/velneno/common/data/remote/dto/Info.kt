package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The "info" block of GET /health. Gson does not enforce the non-null type, so an absent key
 * leaves app null.
 */
data class Info(
    @SerializedName("app")
    val app: App
)
