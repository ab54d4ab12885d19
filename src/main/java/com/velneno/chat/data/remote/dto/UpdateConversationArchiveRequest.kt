/*
 * Gson request body whose visibility is unlisted unless another value is given.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateConversationArchiveRequest(
    @SerializedName("visibility")
    val visibility: String = "unlisted"
)
