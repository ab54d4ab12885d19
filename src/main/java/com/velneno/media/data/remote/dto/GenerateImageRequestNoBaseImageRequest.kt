/*
 * Gson JSON body for image generation with only a prompt and optional count.
 */
package com.velneno.media.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GenerateImageRequestNoBaseImageRequest(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("imageCount") val imageCount: Int?,
)
