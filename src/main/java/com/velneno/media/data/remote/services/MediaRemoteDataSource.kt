package com.velneno.media.data.remote.services

import com.velneno.media.data.remote.dto.GenerateImageRequest
import com.velneno.media.data.remote.dto.GenerateImageRequestNoBaseImageRequest

internal class MediaRemoteDataSource(
    val service: MediaRemoteService,
    val uploadImageService: UploadImageService
    ) {
    // Falls back to generation without a base image when none is given or the first call yields nothing
    suspend fun generateImage(imageCount: Int, prompt: String, baseImage: String? = null) =
        baseImage?.let {
            // Any non-null baseImage takes this call; the fallback request type has no baseImage
            // key at all.
            service.generateImage(GenerateImageRequest(prompt = prompt, imageCount = imageCount, baseImage = it))
        } ?: service.generateImageWithoutBase(GenerateImageRequestNoBaseImageRequest(prompt, imageCount))

}
