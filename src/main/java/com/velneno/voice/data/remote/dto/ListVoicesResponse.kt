/*
 * One page of voices parsed by Gson, with the token for the following page.
 */
package com.velneno.voice.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListVoicesResponse(
    @SerializedName("nextPageToken") var nextPageToken: String?,
    @SerializedName("voices") var voice: List<VoiceDto>?,
)
