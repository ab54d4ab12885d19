/*
 * Deletes one comment by id through CharacterDetailRepository, returning deleteComment's result
 * with no added checks.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class DeleteCommentUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    suspend operator fun invoke (commentId: String) =
        repository.deleteComment(commentId)

}
