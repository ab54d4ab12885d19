package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class CreateRatingMessageUseCase(private val chatRepository: ChatRepository) {

    /**
     * The rating is a Short, so callers holding an Int must convert it first.
     */
    suspend operator fun invoke (messageId: Int, rating: Short, reason: String) =
        chatRepository.createRatingMessage(messageId, rating, reason)


}
