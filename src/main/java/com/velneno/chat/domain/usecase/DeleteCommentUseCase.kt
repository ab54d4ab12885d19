package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class DeleteCommentUseCase (
    private val repository: CharacterDetailRepository
) {

    /**
     * Deletes by comment id alone; no character id is needed.
     */
    suspend operator fun invoke (commentId: Int) =
        repository.deleteComment(commentId)

}
