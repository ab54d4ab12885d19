package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

class CreateReactionCommentUseCase (
    private val repository: CharacterDetailRepository
) {

    /**
     * Both ids are nullable and forwarded as is, with no either-or check here.
     */
    suspend operator fun invoke (liked: Boolean, commentId: Int?, characterId: Int?) =
        repository.createReaction(liked, commentId, characterId)

}
