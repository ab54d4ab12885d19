package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.domain.usecase.DeleteCharacterUseCase

class DeleteCharacterUseCaseImpl(
    private val chatRepository: CharacterDetailRepository
) : DeleteCharacterUseCase {

    /**
     * Overrides the shared DeleteCharacterUseCase, so the inferred result must match that
     * interface.
     */
    override suspend fun invoke (characterId: Int) =
        chatRepository.deleteCharacter(characterId)

}
