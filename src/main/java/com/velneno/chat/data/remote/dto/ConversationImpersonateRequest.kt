/*
 * Request body that pairs a conversation id with a character id for an impersonate call.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ConversationImpersonateRequest(
    @SerializedName("conversationId")
    val conversationId: String?,
    @SerializedName("characterId")
    val characterId: String?
)
