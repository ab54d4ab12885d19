/*
 * Gson-parsed onboarding choice whose four fields are all nullable.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key image fills the thumbnail property; renaming the property alone keeps that mapping
 * intact.
 */
data class OnboardingPreferredTypeDto(
    @SerializedName("id")
    var id: String?,
    @SerializedName("displayName")
    var displayName: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("image")
    var thumbnail: String?
)
