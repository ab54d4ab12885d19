package com.velneno.onboarding.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for `PATCH users/me/preferences` that updates the user's
 * preferred story types.
 */
data class SubmitStoryTypesRequest(
    @SerializedName("preferredStoryTypes")
    val preferredStoryTypes: List<PreferredType> = emptyList()
)
