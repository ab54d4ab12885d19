package com.velneno.voice.domain.usecase

import javax.inject.Inject

import com.velneno.voice.domain.repository.VoiceRepository

/**
 * Holds the repository; callers reach it through invoke or the public property.
 */
class GenerateVoiceUseCase @Inject constructor(
    val repository: VoiceRepository
) {
    /** The text spoken in the voice with this id. */
    suspend operator fun invoke(text: String, voiceId: String) = repository.generateVoice(text, voiceId)
}
