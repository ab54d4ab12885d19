/*
 * Reads the review of one chat message through ChatRepository.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class GetReviewMessageUseCase @Inject constructor(
    private val repository: ChatRepository
) {

    /**
     * The repository expects conversationId before messageId, the reverse of this signature.
     */
    suspend operator fun invoke (messageId: String, conversationId: String) =
        repository.getReviewMessage(conversationId, messageId)

}
