/*
 * Removes a reaction by its own id, not the comment's, through
 * CharacterDetailRepository.deleteReaction.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class DeleteReactionCommentUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    suspend operator fun invoke (reactionId: String)  =
        repository.deleteReaction(reactionId)

}
