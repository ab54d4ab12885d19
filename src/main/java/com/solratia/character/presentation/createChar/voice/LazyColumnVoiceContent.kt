/*
 * Fills a lazy list from paged voices: one row per item slot known to the paging data, each drawn
 * by VoiceItemContent, which shares the selection, playback flag, player, context, view model and
 * coroutine scope passed in here. While the next page is appending, a progress row follows the
 * last voice.
 */
package com.solratia.character.presentation.createChar.voice

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.voice.domain.entity.VoiceDomainEntity
import kotlinx.coroutines.CoroutineScope

class LazyColumnVoiceContent(
    private val pagingItems: LazyPagingItems<VoiceDomainEntity>,
    private val selectedVoice: MutableState<VoiceDomainEntity>,
    private val isExoPlayerPlaying: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val context: Context,
    private val selectVoiceViewModel: SelectVoiceViewModel,
    private val scope: CoroutineScope
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {

    override fun invoke(lazyScope: androidx.compose.foundation.lazy.LazyListScope) {
        // Counts every slot the paging data reports, including ones not yet loaded; itemKey keys a
        // loaded voice by its id so rows keep their identity as pages arrive, and keys an unloaded
        // slot by its index.
        lazyScope.items(
            count = pagingItems.itemCount,
            key = pagingItems.itemKey { it.id },
            itemContent = VoiceItemContent(
                pagingItems = pagingItems,
                selectedVoice = selectedVoice,
                isExoPlayerPlaying = isExoPlayerPlaying,
                exoPlayer = exoPlayer,
                context = context,
                selectVoiceViewModel = selectVoiceViewModel,
                scope = scope,
            ),
        )

        // Only an append in progress shows the spinner, so a first load or a refresh after a query
        // change adds no row here.
        if (pagingItems.loadState.append is LoadState.Loading) {
            // The fixed key must not equal any voice id, or the list would hold two rows with one
            // key.
            lazyScope.item(key = "load_more") {
                ProgressBar()
            }
        }
    }
}
