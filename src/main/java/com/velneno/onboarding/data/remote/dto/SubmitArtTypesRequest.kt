package com.velneno.onboarding.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for `PATCH users/me/preferences` that updates the user's
 * preferred art types.
 */
data class SubmitArtTypesRequest(
    @SerializedName("preferredArtTypes")
    val preferredArtTypes: List<PreferredType> = emptyList()
)
