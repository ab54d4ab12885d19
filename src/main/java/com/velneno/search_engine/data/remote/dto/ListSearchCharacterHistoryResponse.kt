/*
 * One page of the character search history as Gson parses it; to get the next page, pass
 * nextPageToken back to getRecentCharacterSearches as pageToken.
 */
package com.velneno.search_engine.data.remote.dto

import com.velneno.common.data.remote.dto.CharacterDto
import com.google.gson.annotations.SerializedName

data class ListSearchCharacterHistoryResponse(
    @SerializedName("searchHistories") val searchHistories: List<SearchHistory>?,
    @SerializedName("nextPageToken") val nextPageToken: String?
) {
    data class SearchHistory(
        @SerializedName("id") val id: String?,
        @SerializedName("createTime") val createTime: String?,
        @SerializedName("character") val character: CharacterDto?
    )
}
