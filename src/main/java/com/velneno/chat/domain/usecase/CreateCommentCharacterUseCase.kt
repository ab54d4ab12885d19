package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository

class CreateCommentCharacterUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    /**
     * Content and character id are passed on unchanged; this class adds no checks. A non-blank
     * parentId posts the content as a reply to that comment.
     */
    suspend operator fun invoke (content: String, characterId: String, parentId: String = "") =
        if (parentId.isBlank()) repository.createComment(characterId, content)
        else repository.createReplyComment(parentId, characterId, content)

}
