package com.velneno.voice.domain.repository

import com.velneno.voice.domain.entity.VoiceDomainEntity

/**
 * Failures come back inside the returned Result, so callers must check it before using the value.
 */
interface VoiceRepository {
    suspend fun listVoices(
       providerType: String
    ): Result<List<VoiceDomainEntity>>

    suspend fun generateVoice(
        imageFileId: Int? ,
        displayName: String,
        description: String
    ): Result<VoiceDomainEntity>

    suspend fun getVoice(
        uuid: String,
        showTags: String,
    ): Result<VoiceDomainEntity>
}
