/*
 * Holds the tapPerAd remote config value that Gson reads from JSON.
 */
package com.velneno.explore.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InterAdFirebaseRemoteConfig(

    @SerializedName("tapPerAd")
    val tapPerAd: Int? = 0,
)
