/*
 * Gson JSON body for image generation: prompt, optional base image and optional count.
 */
package com.velneno.media.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GenerateImageRequest(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("baseImage") val baseImage: String?,
    @SerializedName("imageCount") val imageCount: Int?,
)
