/*
 * Releases the wrapped ExoPlayer when the owning Compose DisposableEffect leaves composition or
 * restarts.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposableResult(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
