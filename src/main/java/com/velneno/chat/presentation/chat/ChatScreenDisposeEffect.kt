/*
 * Tears down the chat screen's resources when the Compose effect leaves composition: it detaches
 * the playing listener, destroys the rewarded ad, resets the view model's chat UI flags, then
 * releases the player.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.presentation.ad.WrappedAdService

class ChatScreenDisposeEffect(
    private val player: ExoPlayer,
    private val listener: ExoPlayerPlayingListener,
    private val adService: WrappedAdService,
    private val viewModel: ChatViewModel
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        adService.destroyRewardedAd()
        viewModel.resetChatUiFlags()
        // Release comes last, after the listener has been detached from this player.
        player.release()
    }
}
