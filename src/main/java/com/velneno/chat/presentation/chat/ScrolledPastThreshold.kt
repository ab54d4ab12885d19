/*
 * True once the first visible item index exceeds 3, exactly where scrollToTopIfNeeded stops
 * acting.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyListState

class ScrolledPastThreshold(val listState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean {
        return listState.firstVisibleItemIndex > 3
    }
}
