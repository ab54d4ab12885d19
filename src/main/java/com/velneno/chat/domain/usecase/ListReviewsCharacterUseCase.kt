package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class ListReviewsCharacterUseCase(
    private val repository: CharacterDetailRepository
) {

    /**
     * Same argument order as ListCommentsCharacterUseCase: character id, then page, then limit.
     */
    suspend operator fun invoke (characterId: Int, page: Int, limit: Int) =
        repository.listReviews(characterId, page, limit)

}
