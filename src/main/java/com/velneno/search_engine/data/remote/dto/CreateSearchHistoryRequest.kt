/*
 * Body sent by createSearchHistory to record one searched target and its type.
 */
package com.velneno.search_engine.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateSearchHistoryRequest(
    @SerializedName("targetId") val targetId: String,
    @SerializedName("targetType") val targetType: String
)
