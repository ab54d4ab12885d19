package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

/**
 * Replaces the text of one comment (or reply).
 */
class UpdateCommentCharacterUseCase @Inject constructor(private val repository: CharacterDetailRepository) {

    suspend operator fun invoke(content: String, commentId: String) =
        repository.updateComment(content, commentId)
}
