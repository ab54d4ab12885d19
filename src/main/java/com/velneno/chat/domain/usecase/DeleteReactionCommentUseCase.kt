package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class DeleteReactionCommentUseCase (
    private val repository: CharacterDetailRepository
) {

    /**
     * Deletes by reaction id, not by the comment or character it targets.
     */
    suspend operator fun invoke (reactionId: Int)  =
        repository.deleteReaction(reactionId)

}
