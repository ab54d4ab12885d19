/*
 * Implements the shared DeleteCharacterUseCase interface with
 * CharacterDetailRepository.deleteCharacter, so code holding only that interface can delete a
 * character through this module.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.domain.usecase.DeleteCharacterUseCase

class DeleteCharacterUseCaseImpl @Inject constructor(
    private val chatRepository: CharacterDetailRepository
) : DeleteCharacterUseCase {

    override suspend operator fun invoke (characterId: String) =
        chatRepository.deleteCharacter(characterId)

}
