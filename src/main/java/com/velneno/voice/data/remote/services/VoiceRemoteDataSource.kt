/*
 * Holds the voice Retrofit service, so the repository reaches the endpoints through it.
 */
package com.velneno.voice.data.remote.services

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class VoiceRemoteDataSource(
    val voiceRemoteService: VoiceRemoteService,
)
