package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class ListCommentsCharacterUseCase (
    private val repository: CharacterDetailRepository
) {

    /**
     * Page and limit are forwarded unchecked, so zero or negative values reach the repository.
     */
    suspend operator fun invoke (characterId: Int, page: Int, limit: Int) =
        repository.listComments(characterId, page, limit)

}
