package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyListState

// Scrolls the message list back to its first item
internal suspend fun scrollToTop(listState: LazyListState) {
    // This suspends, so it must be called from a coroutine, for example one launched from the
    // composition.
    listState.scrollToItem(0)
}
