/*
 * Plays or requests the voice for a chat message. If the conversation has no voice id, it opens
 * voice settings instead. With a voice set, it pauses the player, then plays the cached file if it
 * exists or asks the view model to generate audio into that file. Either way it marks the message
 * as the current loading-and-playing one. No playback starts here after generation; this method
 * only passes the target file to generateVoice.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.voice.presentation.playAudioFile

import java.io.File

import kotlinx.coroutines.flow.getAndUpdate

class VoicePlaybackFunction(
    private val uiModel: MutableState<ChatUiModel>,
    private val exoPlayer: ExoPlayer,
    private val viewModel: ChatViewModel,
    private val navigateToVoiceSetting: com.velneno.core.presentation.NavControllerAction,
) : (File, MessageDomainEntity) -> Unit {
    override fun invoke(
        voiceFile: File,
        message: MessageDomainEntity,
    ) {
        val personaVoiceId = uiModel.value.conversation.voiceId
        // A blank voice id means no voice is configured. No playback state changes, and only
        // navigation happens.
        if (personaVoiceId.isNotBlank()) {
            // The pause comes before any new audio, so a clip that is already playing stops first.
            exoPlayer.pause()
            if (voiceFile.exists()) {
                playAudioFile(exoPlayer, voiceFile)
            } else {
                // The message content and the target file go to generateVoice, which writes to the
                // same path that a later call checks with exists().
                viewModel.generateVoice(message.content, voiceFile)
            }
            // The message is marked as the one playing, whether the file was played or generation
            // was requested.
            viewModel.chatUiState.getAndUpdate {
                it.copy(
                    currentLoadingAndPlayingMessageId = message.id,
                )
            }
        } else {
            navigateToVoiceSetting()
        }
    }
}
