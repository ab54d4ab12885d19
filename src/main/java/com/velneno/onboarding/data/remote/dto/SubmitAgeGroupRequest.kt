package com.velneno.onboarding.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for `PATCH users/me/preferences` that updates the user's age group.
 */
data class SubmitAgeGroupRequest(
    @SerializedName("ageGroup")
    val ageGroup: String
)
