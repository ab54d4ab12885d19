/*
 * Declares the voice HTTP endpoints as suspend functions, and wraps each result in Resource.
 */
package com.velneno.voice.data.remote.services

import com.velneno.common.data.remote.util.Resource
import com.velneno.voice.data.remote.dto.GenerateVoiceRequest
import com.velneno.voice.data.remote.dto.ListVoicesResponse
import com.velneno.voice.data.remote.dto.VoiceDto

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface VoiceRemoteService {
    /**
     * Newest-first ordering and hiding deleted voices are fixed in the path, and Retrofit leaves
     * null query arguments out of the URL.
     */
    @GET("voices?orderBy=createTime%3Adesc&showDeleted=false")
    suspend fun listVoices(
        @Query("displayName") displayName: String?,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?
    ): Resource<ListVoicesResponse>

    @Streaming
    @POST("voices/{voiceId}:generate")
    suspend fun generateVoice(
        @Path("voiceId") voiceId: String,
        @Body body: GenerateVoiceRequest
    ): Resource<ResponseBody>

    @GET("voices/{voiceId}")
    suspend fun getVoice(@Path("voiceId") voiceId: String): Resource<VoiceDto>
}
