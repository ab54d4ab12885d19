/*
 * Fills the shared chat's lazy list with one row per paged message, then a notice slot, then a
 * loading row while another page is being appended. Each message row receives every constructor
 * value unchanged, together with its index.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity

class SharedMessageListBuilder(
        val paginatedMessage: LazyPagingItems<MessageDomainEntity>,
        val currentLoadingAndPlayingMessageId: String,
        val conversation: ConversationDomainEntity?,
        val isVoiceEnabled: Boolean,
        val showNotice: Boolean,
        val onClickPlayVoice: VoicePlayClickHandler,
        val selectedIndex: Int,
    ) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            items(
                count = paginatedMessage.itemCount,
                key = paginatedMessage.itemKey { it.id },
            ) { index ->
                SharedMessageListItem(
                    paginatedMessage, currentLoadingAndPlayingMessageId, conversation,
                    isVoiceEnabled, showNotice, onClickPlayVoice, selectedIndex, index)
            }
            // The notice item is always added, so its key stays stable; only its content depends
            // on showNotice.
            item("notice") {
                if (showNotice) SharedMessageNotice()
            }
            if (paginatedMessage.loadState.append == LoadState.Loading) {
                // Added last, so the indicator appears below the notice at the end of the list.
                item("load_more") { pagerIndicator() }
            }
        }
    }
}
