/*
 * Request body holding the text, serialized by Gson under "text".
 */
package com.velneno.voice.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GenerateVoiceRequest(
    @SerializedName("text") private val text: String,
)
