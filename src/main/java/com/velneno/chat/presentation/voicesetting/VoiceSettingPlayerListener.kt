/*
 * Mirrors the player's isPlaying callbacks into a Compose MutableState, so composables reading
 * that state recompose whenever playback starts or stops.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

// Listener that tracks playback state
class VoiceSettingPlayerListener(
    private val isPlayingState: MutableState<Boolean>
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
