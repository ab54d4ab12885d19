package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.entity.ReactionDomainEntity
import com.velneno.chat.domain.repository.CharacterDetailRepository

class CreateReactionCommentUseCase @Inject constructor(
    private val repository: CharacterDetailRepository
) {

    /**
     * The reaction, its target id and the target's type are forwarded as is.
     */
    suspend operator fun invoke (
        reactionType: ReactionDomainEntity.ReactionType,
        commentId: String,
        targetType: ReactionDomainEntity.TargetType
    ) = repository.createReaction(reactionType, commentId, targetType)

}
