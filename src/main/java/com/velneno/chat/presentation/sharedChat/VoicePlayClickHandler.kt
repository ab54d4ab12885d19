/*
 * Handles a tap on a message's voice button. It acts only when the conversation has a non-blank
 * voice id. It pauses the player and marks the message as current. Then it plays the message's
 * file if that file exists, or else starts voice generation on the view model.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.voice.presentation.playAudioFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoicePlayClickHandler(
        val conversationDetail: State<Resource<ConversationDomainEntity>>,
        val exoPlayer: ExoPlayer,
        val currentLoadingAndPlayingMessageId: MutableState<String?>,
        val viewModel: SharedChatViewModel,
    ) : Function2<File, MessageDomainEntity, Unit> {
    override fun invoke(voiceFile: File, message: MessageDomainEntity) {
            conversationDetail.value.data?.voiceId?.takeIf { it.isNotBlank() }?.let {
                exoPlayer.pause()
                currentLoadingAndPlayingMessageId.value = message.id
                with(voiceFile) {
                    if (exists()) {
                        playAudioFile(exoPlayer, voiceFile)
                    } else {
                        // No cached audio yet: generate the voice for this message
                        val msg = message.content
                        // The voice id is read again from the view model's own conversation state,
                        // and generation starts only if it is also non-blank.
                        val voiceId = viewModel.conversationDetail.value.data?.voiceId ?: ""
                        if (voiceId.isNotBlank()) {
                            // Any earlier generation job is cancelled and the voice state is set
                            // to loading before the new request starts.
                            viewModel.job?.cancel()
                            viewModel.voiceState.value = Resource.loading()
                            // Generation runs on the IO dispatcher in the view model's scope, and
                            // the job is stored so that the next tap can cancel it.
                            viewModel.job = viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.generateVoice(msg, voiceId)
                            }
                        }
                    }
                }
            }
    }
}
