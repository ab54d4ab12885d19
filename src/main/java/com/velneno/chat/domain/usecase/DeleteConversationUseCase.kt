package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class DeleteConversationUseCase(
    private val repository: ChatRepository
) {

    /**
     * Takes a conversation id, whereas creating and restarting take a character id.
     */
    suspend operator fun invoke (conversationId: Int) =
        repository.deleteConversation(conversationId)

}
