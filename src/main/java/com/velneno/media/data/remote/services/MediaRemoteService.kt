/*
 * Retrofit interface for media endpoints: presigned-URL lookup by MIME type, download from any
 * URL, and two POSTs to one generate path.
 */
package com.velneno.media.data.remote.services

import com.velneno.common.data.remote.util.Resource
import com.velneno.media.data.remote.dto.GenerateImageRequest
import com.velneno.media.data.remote.dto.GenerateImageRequestNoBaseImageRequest
import com.velneno.media.data.remote.dto.GetPreSignUrlResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MediaRemoteService {

    /**
     * The leading ./ keeps the colon in medias:getPresignUrl from being read as a URL scheme.
     */
    @GET("./medias:getPresignUrl")
    suspend fun getPreSignUrl(@Query("mimeType") mimeType: String?): Resource<GetPreSignUrlResponse>

    /**
     * The caller's URL replaces the base URL's path.
     */
    @GET
    suspend fun download(@Url path: String): Resource<ResponseBody>


    //images
    @POST("./images:generate")
    suspend fun generateImageWithoutBase(@Body request: GenerateImageRequestNoBaseImageRequest): Resource<ResponseBody>


    /**
     * Same endpoint as above, but the body also carries baseImage.
     */
    @POST("./images:generate")
    suspend fun generateImage(@Body request: GenerateImageRequest): Resource<ResponseBody>


}
