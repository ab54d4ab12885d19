/*
 * Fetches a single comment of a character.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class GetCommentByIdUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    /**
     * The order flips: the repository takes characterId before commentId.
     */
    suspend operator fun invoke (commentId: String, characterId: String) =
        repository.getCommentById(characterId, commentId)

}
