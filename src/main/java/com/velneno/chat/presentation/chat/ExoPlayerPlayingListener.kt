/*
 * Mirrors the player's playing flag into Compose state and resets the chat view model's UI flags
 * whenever the player reports it is not playing.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import com.velneno.chat.presentation.ChatViewModel

class ExoPlayerPlayingListener(
    private val playingState: MutableState<Boolean>,
    private val viewModel: ChatViewModel
) :
    Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playingState.value = isPlaying
        if (!isPlaying) {
            viewModel.resetChatUiFlags()
        }
    }
}
