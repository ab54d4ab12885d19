/*
 * Fills a lazy list with one row per loaded voice, then adds a centered spinner while the next
 * page is loading. The shared ui model decides which row is selected, and the shared playing flag
 * supplies playback state. Each row gets a tap action built from the player, view model, voice and
 * context.
 */
package com.velneno.chat.presentation.voicesetting

import com.velneno.voice.presentation.VoiceItem
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.voice.domain.entity.VoiceDomainEntity

class VoiceListBuilder(
    private val pagingItems: LazyPagingItems<VoiceDomainEntity>,
    private val uiModel: MutableState<VoiceSettingUiModel>,
    private val isExoPlayerPlaying: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val viewModel: VoiceSettingViewModel,
    private val context: Context,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val count = pagingItems.itemCount
        // Keying rows by voice id keeps each row's state with its voice as pages are added or
        // dropped.
        val voiceKey = pagingItems.itemKey { it.id }

        // Reading pagingItems[index] also tells Paging which position is on screen, which drives
        // prefetching. Null entries are not yet loaded and render nothing.
        scope.items(
            count = count,
            key = voiceKey
        ) { index ->
            // A tapped voice is selected and its sample played.
            pagingItems[index]?.let { voice ->
                VoiceItem(
                    voice,
                    uiModel.value.currentSelectedVoiceId == voice.id,
                    isExoPlayerPlaying.value,
                    PlayVoiceSettingAction(exoPlayer, viewModel, voice, context)
                )
            }

        }

        // Only the append state is checked, so the spinner appears at the list end while a next
        // page loads but not during a first load or refresh.
        if (pagingItems.loadState.append is LoadState.Loading) {
            scope.item(key = "load_more") {
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    strokeCap = StrokeCap.Round
                )
            }
        }
    }
}
