/*
 * Injected holder of a VoiceRepository; it defines no invoke, so callers use repository.
 */
package com.velneno.voice.domain.usecase

import javax.inject.Inject

import com.velneno.voice.domain.repository.VoiceRepository

class ListVoicesUseCase @Inject constructor(
    val repository: VoiceRepository
)
