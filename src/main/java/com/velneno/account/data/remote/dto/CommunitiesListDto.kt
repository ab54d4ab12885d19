/*
 * Gson model for a list of communities, each with a title, slug and url that may be missing.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommunitiesListDto(
    @SerializedName("communities") var communities: List<Community>?
) {
    data class Community(
        @SerializedName("title") var title: String?,
        @SerializedName("slug") var slug: String?,
        @SerializedName("url") var url: String?
    )
}
