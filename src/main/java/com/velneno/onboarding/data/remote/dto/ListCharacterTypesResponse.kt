/*
 * One page of character types from GET characterTypes, plus nextPageToken; Gson leaves either
 * field null when the JSON omits it.
 */
package com.velneno.onboarding.data.remote.dto

import com.velneno.common.data.remote.dto.OnboardingPreferredTypeDto
import com.google.gson.annotations.SerializedName

data class ListCharacterTypesResponse(
    @SerializedName("characterTypes") var characterTypes: List<OnboardingPreferredTypeDto>?,
    @SerializedName("nextPageToken") var nextPageToken: String?
)
