package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

/**
 * Changes the star rating of a message's existing review.
 */
class UpdateRatingMessageUseCase @Inject constructor(val repository: ChatRepository) {
    suspend operator fun invoke(reviewId: String, rating: Int) = repository.updateReviewMessage(reviewId, rating)
}
