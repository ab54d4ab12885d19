package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class ListReviewsCharacterUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    /**
     * Pages the character's reviews, like ListCommentsCharacterUseCase pages its comments.
     */
    operator fun invoke (characterId: String) =
        repository.getReviewsCharacter(characterId)

}
