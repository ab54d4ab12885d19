package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class CreateReviewCharacterUseCase(
    private val repository: CharacterDetailRepository
) {

    /**
     * The review rating is an Int here, unlike the Short rating on messages.
     */
    suspend operator fun invoke (content: String, characterId: Int, rating: Int) =
        repository.createReview(content, characterId, rating)

}
