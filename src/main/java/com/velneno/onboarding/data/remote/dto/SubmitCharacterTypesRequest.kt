package com.velneno.onboarding.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for `PATCH users/me/preferences` that updates the user's
 * preferred character types.
 */
data class SubmitCharacterTypesRequest(
    @SerializedName("preferredCharacterTypes")
    val preferredCharacterTypes: List<PreferredType> = emptyList()
)
