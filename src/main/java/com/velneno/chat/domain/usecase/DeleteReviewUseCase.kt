/*
 * Deletes a review by id through CharacterDetailRepository, returning deleteReview's result
 * without added checks.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class DeleteReviewUseCase @Inject constructor(private val repository: CharacterDetailRepository) {

    suspend operator fun invoke (reviewId: String) =
        repository.deleteReview(reviewId)

}
