/*
 * Implements VoiceRepository by calling the remote voice service and turning each Resource of DTOs
 * into a Resource of domain values. Status and message pass through unchanged. Only data is
 * mapped, and null data stays null, so a failure keeps its status but carries no payload.
 */
package com.velneno.voice.data.repository

import javax.inject.Inject

import androidx.compose.runtime.internal.StabilityInferred

import com.velneno.common.data.remote.util.Resource
import com.velneno.voice.data.mapping.toVoiceDomainEntity
import com.velneno.voice.data.remote.dto.GenerateVoiceRequest
import com.velneno.voice.data.remote.services.VoiceRemoteDataSource
import com.velneno.voice.domain.entity.ListVoicesResponseDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.domain.repository.VoiceRepository

import java.io.InputStream

@StabilityInferred(parameters = 0)
class VoiceRepositoryImpl @Inject constructor(
    val remote: VoiceRemoteDataSource,
) : VoiceRepository {

    override suspend fun listVoices(
        pageSize: Int?,
        displayName: String?,
        pageToken: String?
    ): Resource<ListVoicesResponseDomainEntity> {
        // The arguments are reordered here: the service takes displayName first, but this method
        // receives pageSize first.
        val response = remote.voiceRemoteService.listVoices(
            displayName,
            pageSize,
            pageToken
        )

        return Resource(
            data = response.data?.let { entity ->
                ListVoicesResponseDomainEntity(
                    voices = entity.voice?.map { dto ->
                        dto.toVoiceDomainEntity()
                    } ?: emptyList(),
                    nextPageToken = entity.nextPageToken
                )
            },
            status = response.status,
            message = response.message
        )
    }

    override suspend fun generateVoice(text: String, voiceId: String): Resource<InputStream> {
        val response = remote.voiceRemoteService.generateVoice(
            voiceId,
            GenerateVoiceRequest(text)
        )
        // The stream reads from the live streamed response, so the caller has to consume it and
        // close it to release that response.
        return Resource(
            data = response.data?.byteStream(),
            status = response.status,
            message = response.message
        )
    }

    override suspend fun getVoice(voiceId: String): Resource<VoiceDomainEntity> {
        val response = remote.voiceRemoteService.getVoice(voiceId)
        return Resource(
            data = response.data?.toVoiceDomainEntity(),
            status = response.status,
            message = response.message
        )
    }
}
