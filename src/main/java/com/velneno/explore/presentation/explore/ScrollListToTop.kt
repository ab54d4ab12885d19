/*
 * Animates the list back to its first item and suspends until the scroll finishes.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
