package com.velneno.onboarding.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One chosen onboarding option, sent by id only.
 */
data class PreferredType(
    @SerializedName("id")
    val id: String
)
