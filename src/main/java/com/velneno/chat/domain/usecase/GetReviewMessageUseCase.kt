package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class GetReviewMessageUseCase(
    private val repository: ChatRepository
) {

    /**
     * Keyed by message id, as is rating a message in CreateRatingMessageUseCase.
     */
    suspend operator fun invoke (messageId: Int) =
        repository.getReviewMessage(messageId)

}
