/*
 * Retrofit interface that PUTs a raw request body to a caller-supplied URL, returning
 * Resource<Unit>.
 */
package com.velneno.media.data.remote.services

import com.velneno.common.data.remote.util.Resource
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadImageService {
    @PUT
    suspend fun uploadImage(
        @Url url: String,
        @Body body: RequestBody
    ): Resource<Unit>
}
