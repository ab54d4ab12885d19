package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class DeleteReviewUseCase(private val repository: CharacterDetailRepository) {

    /**
     * Deletes by review id only; no character id is passed along.
     */
    suspend operator fun invoke (reviewId: Int) =
        repository.deleteReview(reviewId)

}
