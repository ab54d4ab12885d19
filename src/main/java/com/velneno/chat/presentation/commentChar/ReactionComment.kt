/*
 * Sends a Like reaction for a comment on the IO dispatcher and, when the server returns the
 * created reaction, passes its id to updateReaction. A failed call changes no view model state and
 * is only logged.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.domain.entity.ReactionDomainEntity
import kotlinx.coroutines.withContext

internal suspend fun CommentCharViewModel.reactionComment(
    comment: CommentDetailDomainEntity,
    commentItem: CommentDetailDomainEntity
) {
    withContext(dispatchers.io) {
        // The reaction type and target type are fixed, so this path can only like a comment; only
        // comment.id comes from the arguments.
        val result = createReactionCommentUseCase.invoke(
            ReactionDomainEntity.ReactionType.Like,
            comment.id,
            ReactionDomainEntity.TargetType.Comment
        )

        when {
            result.isSuccess() -> {
                result.data?.let {
                    // updateReaction takes commentItem first and comment second, the reverse of
                    // this function's parameter order; a success with null data skips the update.
                    updateReaction(commentItem, comment, it.id)
                }
            }
            result.isError() -> {
                val exception = result.exception
                // Only the first status category goes to logDebug; every other one, or none, to logInfo
                when (exception?.category?.ordinal) {
                    0 -> logDebug(
                        "CommentCharViewModel - reactionComment(): ",
                        exception?.requestUrl,
                        " \n",
                        exception?.response ?: exception?.message,
                        logger = logger
                    )
                    else -> logInfo(
                        "CommentCharViewModel - reactionComment(): ",
                        exception?.requestUrl,
                        " \n",
                        exception?.response ?: exception?.message,
                        logger = logger
                    )
                }
            }
        }
    }
}
