package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class CreateCommentCharacterUseCase(
    private val repository: CharacterDetailRepository
) {

    /**
     * Content and character id are passed on unchanged; this class adds no checks.
     */
    suspend operator fun invoke (content: String, characterId: Int) =
        repository.createComment(content, characterId)

}
