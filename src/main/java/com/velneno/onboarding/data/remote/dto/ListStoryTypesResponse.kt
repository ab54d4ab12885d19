/*
 * Gson target for a storyTypes page: the item list and nextPageToken, both nullable so an absent
 * key reads as null.
 */
package com.velneno.onboarding.data.remote.dto

import com.velneno.common.data.remote.dto.OnboardingPreferredTypeDto
import com.google.gson.annotations.SerializedName

data class ListStoryTypesResponse(
    @SerializedName("storyTypes") var storyTypes: List<OnboardingPreferredTypeDto>?,
    @SerializedName("nextPageToken") var nextPageToken: String?
)
