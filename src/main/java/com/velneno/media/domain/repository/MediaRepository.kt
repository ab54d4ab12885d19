/*
 * Declares the media operations the domain layer depends on: generating and fetching images as
 * streams, requesting a pre-signed URL, and uploading bytes to it. Every call suspends and returns
 * a Resource.
 */
package com.velneno.media.domain.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.entity.GetPreSignUrlDomainEntity
import java.io.InputStream

interface MediaRepository {
    suspend fun generateImage(index: Int, prompt: String, baseImage: String?): Resource<InputStream?>

    suspend fun uploadImage(
        url: String,
        bytes: ByteArray
    ): Resource<Unit?>

    suspend fun getPreSignUrl(
        contentType: String
    ): Resource<GetPreSignUrlDomainEntity?>

    suspend fun getImage(
        imageName: String
    ): Resource<InputStream?>
}
