/*
 * Gson model that pairs an app status string with a version string.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class App(
    @SerializedName("status")
    val status: String,
    @SerializedName("version")
    val version: String
)
