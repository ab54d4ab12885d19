/*
 * Parsed page of UserPersonaDto items whose paging comes as numbers (total, pageSize, page,
 * pageCount) instead of a token; every field may be null.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListUserPersonasResponse(
    @SerializedName("total")
    var total: Int?,
    @SerializedName("pageSize")
    var pageSize: Int?,
    @SerializedName("page")
    var page: Int?,
    @SerializedName("pageCount")
    var pageCount: Int?,
    @SerializedName("userPersonas")
    var userPersonas: List<UserPersonaDto>?
)
