package com.velneno.explore.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Holds native ad config read by Gson: charPerAd, and size, which defaults to "medium".
 */
data class NativeAdFirebaseRemoteConfig(

    @SerializedName("charPerAd") val charPerAd: Int? = 0,

    @SerializedName("size") val size: String? = "medium",
)
