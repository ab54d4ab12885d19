/*
 * Jumps the comment list to its first item without animation when the UI state asks for it, then
 * clears that request in the view model's state.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

internal suspend fun CommentCharScrollEffect(
    uiState: MutableState<CommentCharUiModel>,
    listState: LazyListState,
    viewModel: CommentCharViewModel
) {
    if (!uiState.value.shouldScrollToTop) return
    listState.scrollToItem(0)
    viewModel.uiState.update { uiModel ->
        uiModel.copy(shouldScrollToTop = false)
    }
}
