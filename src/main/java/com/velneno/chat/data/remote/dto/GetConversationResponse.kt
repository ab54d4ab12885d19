/*
 * Gson-read page of conversations, paired with a nextPageToken for requesting the following page.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GetConversationResponse(
    @SerializedName("conversations") val conversations: List<ConversationDto>?,
    @SerializedName("nextPageToken") val nextPageToken: String?,
)
