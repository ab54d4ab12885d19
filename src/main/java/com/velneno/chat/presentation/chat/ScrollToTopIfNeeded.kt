/*
 * Jumps, without animation, to item 0 only when the first visible index is 0–3.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTopIfNeeded(listState: LazyListState) {
    if (listState.firstVisibleItemIndex <= 3) {
        listState.scrollToItem(0)
    }
}
