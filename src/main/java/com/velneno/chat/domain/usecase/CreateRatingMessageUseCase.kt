package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class CreateRatingMessageUseCase @Inject constructor(private val chatRepository: ChatRepository) {

    /**
     * Rates a message: creates the message's review with the given star rating.
     */
    suspend operator fun invoke (messageId: String, rating: Int) =
        chatRepository.createReviewMessage(messageId, rating)


}
