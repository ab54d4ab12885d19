package com.velneno.voice.data.mapping

import com.velneno.voice.data.remote.dto.VoiceDto
import com.velneno.voice.domain.entity.VoiceDomainEntity

fun VoiceDto.toVoiceDomainEntity(): VoiceDomainEntity = VoiceDomainEntity(
    description = description.orEmpty(), // if null, use empty string
    displayName = displayName.orEmpty(), // if null, use empty string
    id = id.orEmpty(), // if null, use empty string
    seed = seed.orEmpty(), // if null, use empty string
)
