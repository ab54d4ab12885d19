package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class RestartConversationUseCase @Inject constructor(private val repository: ChatRepository) {

    /**
     * Starts the conversation over in a new archive that holds only the greeting.
     */
    suspend operator fun invoke (conversationId: String) =
        repository.restartConversation(conversationId)

}
