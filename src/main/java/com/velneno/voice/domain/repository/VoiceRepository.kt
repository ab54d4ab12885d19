package com.velneno.voice.domain.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.voice.domain.entity.ListVoicesResponseDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity
import java.io.InputStream

/**
 * Failures come back inside the returned Resource, so callers must check it before using the value.
 */
interface VoiceRepository {
    /** One page of voices, newest first; displayName filters them by name. */
    suspend fun listVoices(
        pageSize: Int?,
        displayName: String?,
        pageToken: String?
    ): Resource<ListVoicesResponseDomainEntity>

    /** The text spoken in the voice, as an audio stream the caller closes. */
    suspend fun generateVoice(text: String, voiceId: String): Resource<InputStream>

    suspend fun getVoice(voiceId: String): Resource<VoiceDomainEntity>
}
