/*
 * Gson request body pairing message text with a flag for streaming.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SendMessageRequest(
    @SerializedName("content") val content: String,
    @SerializedName("streaming") val streaming: Boolean
)
