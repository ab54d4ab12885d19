package com.velneno.chat.presentation.voicesetting

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.common.data.remote.util.Resource
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.presentation.playAudioFile
import com.velneno.voice.presentation.sampleVoiceFile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Handles a tap on a voice. It marks the voice as selected and plays its sample, generating the
 * sample first if no file exists.
 */
class PlayVoiceSettingAction internal constructor(
    private val exoPlayer: ExoPlayer,
    private val viewModel: VoiceSettingViewModel,
    private val voice: VoiceDomainEntity,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Stops the previous sample so two voices never play over each other.
        exoPlayer.pause()
        val currentSelectedVoiceId = voice.id
        // Only the selected id changes. The conversation's voice is kept so saving can tell
        // whether anything changed.
        viewModel.mutableUiModel.update {
            VoiceSettingUiModel(
                currentConversationVoiceId = it.currentConversationVoiceId,
                currentSelectedVoiceId = currentSelectedVoiceId,
            )
        }

        val sampleFilePath =
            sampleVoiceFile(
                context,
                voiceId = currentSelectedVoiceId,
            )

        // A sample file that already exists is played directly, with no generation request.
        if (sampleFilePath.exists()) {
            playAudioFile(exoPlayer, sampleFilePath)
        } else {
            // Sample file not exist, generate sample file
            // Reset result if exist
            viewModel.generateResult.value = Resource.loading()

            // Launch generate sample voice; the view model cancels the current job if one exists,
            // so a later tap on another voice cancels this generation.
            viewModel.generateVoice(
                text = viewModel.sampleText,
                voiceId = currentSelectedVoiceId,
            )
        }
    }
}
