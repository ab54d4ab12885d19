package com.velneno.voice.domain.usecase

import com.velneno.voice.domain.repository.VoiceRepository

/**
 * Only holds the repository; callers reach its calls through the public property.
 */
class GenerateVoiceUseCase(
    val repository: VoiceRepository
)
