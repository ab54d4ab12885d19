package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.domain.usecase.GetCharacterDetailUseCase

class GetCharacterDetailUseCaseImpl(
    private val repository: CharacterDetailRepository
): GetCharacterDetailUseCase {

    /**
     * Overrides the shared GetCharacterDetailUseCase; operator keeps it callable as useCase(id).
     */
    override suspend operator fun invoke(characterId: Int) =
        repository.getCharacterDetail(characterId)

}
