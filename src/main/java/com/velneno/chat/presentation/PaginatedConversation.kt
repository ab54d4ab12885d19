package com.velneno.chat.presentation

import androidx.paging.PagingData
import androidx.paging.PagingDataTransforms
import androidx.paging.filter
import com.velneno.chat.domain.entity.ConversationDomainEntity

internal fun paginatedConversation(
    paginatedConversation: PagingData<ConversationDomainEntity>,
    newConversation: ConversationDomainEntity
): PagingData<ConversationDomainEntity> {
    // A blank id returns the data unchanged. Otherwise it would match, and drop, other blank-id
    // entries.
    if (newConversation.conversationId.isBlank()) return paginatedConversation

    // 1) remove any existing by id
    val withoutExisting = paginatedConversation.filter { conversation ->
        conversation.conversationId != newConversation.conversationId
    }

    // 2) insert the new one
    return PagingDataTransforms.b(withoutExisting, newConversation)
}
