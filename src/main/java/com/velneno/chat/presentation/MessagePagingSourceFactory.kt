/*
 * Acts as a `() -> PagingSource` factory for one conversation's messages, building each
 * MessagePagingSource from the use case and logger held by ChatViewModel.
 */
package com.velneno.chat.presentation

import androidx.paging.PagingSource
import com.velneno.chat.data.remote.MessagePagingSource
import com.velneno.chat.domain.entity.MessageDomainEntity

internal class MessagePagingSourceFactory(
    private val viewModel: ChatViewModel,
    private val conversationId: String
) : () -> PagingSource<String, MessageDomainEntity> {
    /**
     * Builds a new source on every call, because a paging source cannot be reused once it has been
     * invalidated.
     */
    override fun invoke(): PagingSource<String, MessageDomainEntity> {
        return MessagePagingSource(
            listMessagesByConversationIdUseCase = viewModel.listMessagesByConversationIdUseCase,
            conversationId = conversationId,
            dataDogLogger = viewModel.dataDogLogger
        )
    }
}
