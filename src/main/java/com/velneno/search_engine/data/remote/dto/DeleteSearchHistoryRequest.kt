/*
 * Body for removeAllSearchHistories; the Kotlin property target is sent under the JSON key
 * targetType.
 */
package com.velneno.search_engine.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeleteSearchHistoryRequest(
    @SerializedName("targetType") val target: String
)
