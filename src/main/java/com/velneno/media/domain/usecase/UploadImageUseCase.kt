/*
 * Uploads image bytes in two steps: it requests a pre-signed URL for image/png, then sends the
 * bytes to that URL.
 */
package com.velneno.media.domain.usecase

import javax.inject.Inject

import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.repository.MediaRepository

class UploadImageUseCase @Inject constructor(
    private val repository: MediaRepository
) {

    suspend operator fun invoke(bytes: ByteArray): Resource<String?> {
        val result = repository.getPreSignUrl(contentType = "image/png")
        val data = result.data
        // If the pre-sign call fails or has no data, nothing is uploaded and the pre-sign result
        // comes back with no URL.
        if (result.isSuccess() && data != null) {
            val uploadImageResult = repository.uploadImage(data.url, bytes)
            // A failed upload is reported as is; on success the distribution URL is returned below
            if (uploadImageResult.isError()) {
                // Non-null Unit data maps to an empty string, and null stays null.
                return Resource(uploadImageResult.status, if (uploadImageResult.data != null) "" else null, uploadImageResult.message)
            }
        }
        return Resource(result.status, result.data?.distributionUrl, result.message)
    }

}
