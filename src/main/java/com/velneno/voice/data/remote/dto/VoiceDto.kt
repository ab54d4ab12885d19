/*
 * Voice as parsed by Gson; any field may be null, and the domain mapping turns nulls into empty
 * strings.
 */
package com.velneno.voice.data.remote.dto

import com.google.gson.annotations.SerializedName

data class VoiceDto(
    @SerializedName("description") var description: String?,
    @SerializedName("displayName") var displayName: String?,
    @SerializedName("id") var id: String?,
    @SerializedName("seed") var seed: String?,
)
