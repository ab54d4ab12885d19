/*
 * Deletes a conversation by id through ChatRepository, returning the repository's result and
 * adding no validation.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class DeleteConversationUseCase @Inject constructor(
    private val repository: ChatRepository
) {

    suspend operator fun invoke (conversationId: String) =
        repository.deleteConversation(conversationId)

}
