/*
 * Gson-read page of character reviews, reusing the shared ReviewDto from the common package, with
 * a nextPageToken for paging.
 */
package com.velneno.chat.data.remote.dto

import com.velneno.common.data.remote.dto.ReviewDto
import com.google.gson.annotations.SerializedName

data class GetReviewsCharacterResponse(
    @SerializedName("nextPageToken") val nextPageToken: String?,
    @SerializedName("reviews") val reviews: List<ReviewDto>?,
)
