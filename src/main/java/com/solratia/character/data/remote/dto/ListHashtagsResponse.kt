/*
 * Gson model of a hashtag list response; toHashtagList turns a null list into an empty one.
 */
package com.solratia.character.data.remote.dto

import com.velneno.common.data.remote.dto.HashtagDto
import com.google.gson.annotations.SerializedName

data class ListHashtagsResponse(
    @SerializedName("hashtags")
    val hashtags: List<HashtagDto>?
)
