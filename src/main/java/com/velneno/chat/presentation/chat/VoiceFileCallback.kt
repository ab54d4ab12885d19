/*
 * Adapts a voice-playback function into a one-argument file callback that always passes along the
 * stored message.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.domain.entity.MessageDomainEntity

import java.io.File

class VoiceFileCallback(
    val onVoiceFile: VoicePlaybackFunction,
    val message: MessageDomainEntity
) : (File) -> Unit {
    override fun invoke(voiceFile: File) {
        onVoiceFile(voiceFile,message)
    }
}
