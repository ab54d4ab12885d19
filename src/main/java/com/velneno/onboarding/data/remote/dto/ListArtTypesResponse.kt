/*
 * Holds one page of the artTypes listing as parsed by Gson; a key missing from the JSON leaves its
 * field null.
 */
package com.velneno.onboarding.data.remote.dto

import com.velneno.common.data.remote.dto.OnboardingPreferredTypeDto
import com.google.gson.annotations.SerializedName

data class ListArtTypesResponse(
    @SerializedName("artTypes") var artTypes: List<OnboardingPreferredTypeDto>?,
    @SerializedName("nextPageToken") var nextPageToken: String?
)
