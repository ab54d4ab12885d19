/*
 * Handles a tap on one voice option by pausing whatever is playing, marking this voice as
 * selected, and then either playing its cached sample file or asking the view model to generate
 * one. An analytics event naming the voice is then logged on the given scope.
 */
package com.solratia.character.presentation.createChar.voice

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.presentation.playAudioFile
import com.velneno.voice.presentation.sampleVoiceFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectVoiceAction(
    private val exoPlayer: ExoPlayer,
    private val selectedVoice: MutableState<VoiceDomainEntity>,
    private val voice: VoiceDomainEntity,
    private val context: Context,
    private val selectVoiceViewModel: SelectVoiceViewModel,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        // Pausing first stops the previous voice's sample from overlapping the new one, or from
        // playing on while a new sample is generated.
        exoPlayer.pause()
        selectedVoice.value = voice

        val voiceId = voice.id
        val audioFile = sampleVoiceFile(context, voiceId)
        if (audioFile.exists()) {
            playAudioFile(exoPlayer, audioFile)
        } else {
            // No cached sample yet: cancel any running generation and request a new one
            selectVoiceViewModel.generateVoice(voiceId)
        }

        // Logging runs in its own coroutine, so the tap handler does not wait for it.
        scope.launch {
            AnalyticsLogger.logEvent(AnalyticsEvent("char_create_voice", mapOf("name" to voice.displayName)), true)
        }
    }
}
