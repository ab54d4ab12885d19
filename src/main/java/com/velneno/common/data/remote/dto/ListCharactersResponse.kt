/*
 * Parsed page of CharacterDto items plus its nextPageToken string; either may be null.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListCharactersResponse(
    @SerializedName("characters")
    var characters: List<CharacterDto>?,
    @SerializedName("nextPageToken")
    var nextPageToken: String?
)
