/*
 * Moves a conversation to the top of a paged conversation list, first removing any copy with the
 * same id so that it appears only once.
 */
package com.velneno.chat.presentation

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import com.velneno.chat.domain.entity.ConversationDomainEntity

internal fun paginatedConversation(
    paginatedConversation: PagingData<ConversationDomainEntity>,
    newConversation: ConversationDomainEntity
): PagingData<ConversationDomainEntity> {
    // With a blank id there is nothing to place, so the list is returned unchanged.
    if (newConversation.id.isBlank()) return paginatedConversation

    // 1) remove any existing by id
    val withoutExisting = paginatedConversation.filter { conversation ->
        conversation.id != newConversation.id
    }

    // 2) insert the new one
    return withoutExisting.insertHeaderItem(TerminalSeparatorType.SOURCE_COMPLETE, newConversation)
}
