/*
 * Fetches one review by its id alone from CharacterDetailRepository, with no character id, unlike
 * the comment lookup.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class GetReviewByIdUseCase @Inject constructor(
    private val characterDetailRepository: CharacterDetailRepository
) {

    suspend operator fun invoke (reviewId: String) =
        characterDetailRepository.getReviewById(reviewId)

}
