package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class GetConversationDetailUseCase(
    private val repository: ChatRepository
) {

    /**
     * Looks up by conversation id, not the character id used to create one.
     */
    suspend operator fun invoke (conversationId: Int) =
        repository.getConversationDetail(conversationId)

}
