/*
 * Impersonate reply, carrying a list of message strings that may itself be null.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ConversationImpersonateResponse(
    @SerializedName("messages")
    val messages: List<String>?
)
