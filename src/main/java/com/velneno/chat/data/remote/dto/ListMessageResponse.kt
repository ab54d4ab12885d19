/*
 * Gson-read page of chat messages as MessageDto items, plus a nextPageToken for paging.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListMessageResponse(
    @SerializedName("messages") val messages: List<MessageDto>?,
    @SerializedName("nextPageToken") val nextPageToken: String?,
)
