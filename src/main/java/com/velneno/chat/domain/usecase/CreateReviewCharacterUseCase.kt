/*
 * Creates a character review through CharacterDetailRepository.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class CreateReviewCharacterUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    /**
     * Content and characterId swap places here, so the repository receives rating, characterId,
     * then content.
     */
    suspend operator fun invoke (rating: Int, content: String, characterId: String) =
        repository.createReviewCharacter(rating, characterId, content)

}
