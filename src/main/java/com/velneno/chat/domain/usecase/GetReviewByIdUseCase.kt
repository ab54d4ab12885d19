package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class GetReviewByIdUseCase(
    private val characterDetailRepository: CharacterDetailRepository
) {

    /**
     * Fetches a single review; paged listing goes through ListReviewsCharacterUseCase.
     */
    suspend operator fun invoke (reviewId: Int) =
        characterDetailRepository.getReviewById(reviewId)

}
