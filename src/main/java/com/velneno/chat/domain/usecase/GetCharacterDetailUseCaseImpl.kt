/*
 * Implements the shared GetCharacterDetailUseCase interface by fetching a character's detail from
 * CharacterDetailRepository, returning whatever getCharacterDetail yields.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.domain.usecase.GetCharacterDetailUseCase

class GetCharacterDetailUseCaseImpl @Inject constructor(
    private val repository: CharacterDetailRepository
): GetCharacterDetailUseCase {

    override suspend operator fun invoke(characterId: String) =
        repository.getCharacterDetail(characterId)

}
