/*
 * Connects the domain repository to the remote data source. Each method forwards its arguments to
 * the matching remote call, then builds a new Resource that keeps the remote status and message
 * and converts only the payload. Response bodies become byte streams, and the pre-sign response
 * becomes a domain entity. Uploading first wraps the raw bytes in a request body.
 */
package com.velneno.media.data.repository

import javax.inject.Inject

import com.velneno.common.data.remote.util.Resource
import com.velneno.media.data.remote.services.MediaRemoteDataSource
import com.velneno.media.domain.entity.GetPreSignUrlDomainEntity
import com.velneno.media.domain.repository.MediaRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InputStream

class MediaRepositoryImpl @Inject constructor(
    private val remoteDataSource: MediaRemoteDataSource
) : MediaRepository {

    override suspend fun generateImage(index: Int, prompt: String, baseImage: String?): Resource<InputStream?> {
        val response = remoteDataSource.generateImage(index, prompt, baseImage)
        // A null body gives null data, while the status and message still pass through.
        return Resource(
            status = response.status,
            data = response.data?.byteStream(),
            message = response.message
        )
    }

    override suspend fun uploadImage(
        url: String,
        bytes: ByteArray
    ): Resource<Unit?> {
        val requestBody = bytes.toRequestBody("image/*".toMediaType())
        return remoteDataSource.uploadImage(url, requestBody)
    }

    override suspend fun getPreSignUrl(contentType: String): Resource<GetPreSignUrlDomainEntity?> {
        val response = remoteDataSource.getPreSignUrl(contentType)
        return Resource(response.status, response.data?.let {
            // Missing remote fields become empty strings, so any non-null response gives an entity
            // with no null fields, and the remote key fills imageName.
            GetPreSignUrlDomainEntity(it.key.orEmpty(), it.url.orEmpty(), it.distributionUrl.orEmpty())
        }, response.message)
    }

    override suspend fun getImage(imageName: String): Resource<InputStream?> {
        val response = remoteDataSource.getImage(imageName)
        return Resource(
            status = response.status,
            data = response.data?.byteStream(),
            message = response.message
        )
    }

}
