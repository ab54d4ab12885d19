package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class ListCommentsCharacterUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    /**
     * Pages the character's comments; the page size is the repository's.
     */
    operator fun invoke (characterId: String) =
        repository.getCommentsCharacter(characterId)

    /**
     * One page of a comment's replies; a null pageToken asks for the first page.
     */
    suspend fun listReplies(characterId: String, commentId: String, pageToken: String?) =
        repository.listCommentRepliesCharacter(null, characterId, commentId, pageToken)

}
