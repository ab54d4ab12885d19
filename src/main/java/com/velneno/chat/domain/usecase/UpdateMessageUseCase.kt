package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

/**
 * Replaces the text of one message of a conversation.
 */
class UpdateMessageUseCase @Inject constructor(val repository: ChatRepository) {
    suspend operator fun invoke(conversationId: String, messageId: String, content: String) =
        repository.updateMessage(conversationId, messageId, content)
}
