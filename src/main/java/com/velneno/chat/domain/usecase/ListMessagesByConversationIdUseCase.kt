package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class ListMessagesByConversationIdUseCase(
    private val repository: ChatRepository
) {

    /**
     * Paging arguments come after the conversation id, unlike in ListConversationUseCase.
     */
    suspend operator fun invoke (conversationId:Int, page: Int, limit: Int) =
        repository.listMessagesByConversationId(conversationId, page, limit)

}
