/*
 * Gson request body carrying only the new comment text.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateCommentRequest(
    @SerializedName("content")
    val content: String
)
