/*
 * Gson model of a community cast list response: an optional list of entries, each with a category
 * id, display name and character avatar string.
 */
package com.velneno.explore.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListCommunityCastResponse(
    @SerializedName("communityCasts") val communityCasts: List<CommunityCast>? = null,
) {

    data class CommunityCast(
        @SerializedName("categoryDisplayName") val categoryDisplayName: String? = null,
        @SerializedName("categoryId") val categoryId: String? = null,
        @SerializedName("characterAvatar") val characterAvatar: String? = null,
    )
}
