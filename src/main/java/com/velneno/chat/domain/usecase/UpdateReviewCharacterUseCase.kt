package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

/**
 * Replaces the rating and text of the user's review of a character.
 */
class UpdateReviewCharacterUseCase @Inject constructor(private val repository: CharacterDetailRepository) {

    suspend operator fun invoke(reviewId: String, rating: Int, content: String, characterId: String) =
        repository.updateReviewCharacter(reviewId, rating, characterId, content)
}
