/*
 * Gson request body carrying a message rating, which may be null.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateReviewMessageRequest(
    @SerializedName("rating")
    val rating: Int?
)
