/*
 * A page of creator search history from getRecentCreatorSearches, where each entry carries a
 * UserDto; every field is nullable, so callers must handle keys missing from the JSON.
 */
package com.velneno.search_engine.data.remote.dto

import com.velneno.common.data.remote.dto.UserDto
import com.google.gson.annotations.SerializedName

data class ListSearchCreatorHistoryResponse(
    @SerializedName("searchHistories") val searchHistories: List<SearchHistory>?,
    @SerializedName("nextPageToken") val nextPageToken: String?
) {
    data class SearchHistory(
        @SerializedName("id") val id: String?,
        @SerializedName("createTime") val createTime: String?,
        @SerializedName("user") val user: UserDto?,
    )
}
