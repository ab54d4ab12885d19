package com.solratia.character.presentation.createChar.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.presentation.VoiceItem
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Mirrors the player's playing state into the select-voice screen. */
class SelectVoicePlayingListener(private val isPlaying: MutableState<Boolean>) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.isPlaying.value = isPlaying
    }
}

/** Releases the player when the select-voice screen leaves composition. */
class SelectVoiceReleaseOnDispose(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() = exoPlayer.release()
}

/**
 * One voice of the paged list; a tap selects it and plays its sample. A page still loading gives a
 * null item, which draws nothing.
 */
fun VoiceItemContent(
    pagingItems: LazyPagingItems<VoiceDomainEntity>,
    selectedVoice: MutableState<VoiceDomainEntity>,
    isExoPlayerPlaying: MutableState<Boolean>,
    exoPlayer: ExoPlayer,
    context: Context,
    selectVoiceViewModel: SelectVoiceViewModel,
    scope: CoroutineScope,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    pagingItems[index]?.let { voice ->
        VoiceItem(
            voice = voice,
            selected = selectedVoice.value.id == voice.id,
            playing = isExoPlayerPlaying.value,
            onClick = SelectVoiceAction(exoPlayer, selectedVoice, voice, context, selectVoiceViewModel, scope),
        )
    }
}
