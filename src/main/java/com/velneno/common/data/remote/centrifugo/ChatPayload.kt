/*
 * Carries a chat message publication, decoded by Gson from the payload object when the type is
 * Message. Every field is nullable, so absent keys stay null. The JSON key "final" fills isFinal,
 * and "conversationArchiveId" fills currentArchiveId.
 */
package com.velneno.common.data.remote.centrifugo

import com.google.gson.annotations.SerializedName

data class ChatPayload(
    @SerializedName("chatMessage")
    val chatMessage: String?,
    @SerializedName("conversationId")
    val conversationId: String?,
    @SerializedName("isFirstMessage")
    val isFirstMessage: Boolean?,
    @SerializedName("messageId")
    val messageId: String?,
    @SerializedName("senderId")
    val senderId: String?,
    @SerializedName("final")
    val isFinal: Boolean?,
    @SerializedName("ptr")
    val ptr: Int?,
    @SerializedName("conversationArchiveId")
    val currentArchiveId: String?
) : CentrifugoPayload()
