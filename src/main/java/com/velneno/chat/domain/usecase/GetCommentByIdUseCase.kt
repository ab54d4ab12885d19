package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class GetCommentByIdUseCase (
    private val repository: CharacterDetailRepository
) {

    /**
     * Fetches a single comment; paged listing goes through ListCommentsCharacterUseCase.
     */
    suspend operator fun invoke (commentId: Int) =
        repository.getCommentById(commentId)

}
