package com.velneno.media.data.remote.services

import javax.inject.Inject
import com.velneno.media.data.remote.dto.GenerateImageRequest
import com.velneno.media.data.remote.dto.GenerateImageRequestNoBaseImageRequest
import okhttp3.RequestBody

class MediaRemoteDataSource @Inject constructor(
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

    /** A presigned upload URL for one file of this MIME type. */
    suspend fun getPreSignUrl(contentType: String) = service.getPreSignUrl(contentType)

    /** PUTs the bytes to the presigned URL. */
    suspend fun uploadImage(url: String, body: RequestBody) = uploadImageService.uploadImage(url, body)

    /** Downloads a stored image by its URL. */
    suspend fun getImage(imageName: String) = service.download(imageName)
}
