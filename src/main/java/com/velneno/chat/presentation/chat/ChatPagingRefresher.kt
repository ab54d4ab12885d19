/*
 * Once the paged messages finish their refresh load, marks the conversation as loaded in the view
 * model's UI state and resets the restart-conversation state to a clean resource.
 */
package com.velneno.chat.presentation.chat

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.update

/**
 * Marks the conversation as loaded once the paged messages are no longer refreshing.
 */
internal class ChatPagingRefresher(
    private val items: LazyPagingItems<MessageDomainEntity>,
    private val viewModel: ChatViewModel
) {
    suspend fun run() {
        // Loading or Error refresh states leave both flows untouched.
        if (items.loadState.refresh is LoadState.NotLoading) {
            viewModel.chatUiState.update {
                it.copy(isLoadConversationSuccess = true)
            }
            viewModel.restartConversationState.update {
                Resource.clean()
            }
        }
    }
}
