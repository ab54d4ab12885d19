/*
 * Builds the body of a Compose DisposableEffect that gets an ExoPlayer ready and mirrors its
 * playing state into a shared MutableState. Whatever the screen value, it prepares the player,
 * attaches a SelectVoicePlayingListener bound to isExoPlayerPlaying, and returns a
 * SelectVoiceReleaseOnDispose built from the same player as the effect result that Compose runs
 * when the effect leaves composition.
 */
package com.solratia.character.presentation.createChar.voice

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerDisposableEffect(
    private val exoPlayer: ExoPlayer,
    private val isExoPlayerPlaying: MutableState<Boolean>,
    private val screen: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Runs once each time the effect enters composition or its keys change, so each run adds one
     * more listener to the player.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Screen 0 and every other value take identical steps, so the value only picks between the
        // two labelled branches.
        return when (screen) {
            // Select voice screen
            0 -> {
                exoPlayer.prepare()
                exoPlayer.addListener(
                    SelectVoicePlayingListener(isExoPlayerPlaying),
                )
                SelectVoiceReleaseOnDispose(exoPlayer)
            }
            // Voice setting screen
            else -> {
                exoPlayer.prepare()
                exoPlayer.addListener(
                    SelectVoicePlayingListener(isExoPlayerPlaying),
                )
                SelectVoiceReleaseOnDispose(exoPlayer)
            }
        }
    }
}
