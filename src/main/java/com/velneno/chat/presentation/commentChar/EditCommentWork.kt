/*
 * Sends edited text for the entity's id to updateCommentCharacterUseCase, logs any failure, then
 * clears the view model's isEditingComment flag. Unlike deleteCommentWork, a successful update is
 * not published to resourceChannel and nothing is returned.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun CommentCharViewModel.editCommentWork(
    entity: CommentDetailDomainEntity,
    content : String) {
    // Arguments go content first, then id, the reverse of this function's own parameter order.
    val result = updateCommentCharacterUseCase(content, entity.id)
    when {
        result.isError() -> {
            val exception = result.exception
            CreateCharUtils.run {
                // Same categorisation as the delete path: cancellation at debug level, everything
                // else, a null category included, at info, with the response body preferred over
                // the message.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logInfo(
                            "CommentCharViewModel - updateComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                    StatusCodeCategory.CANCELLATION -> {
                        logDebug(
                            "CommentCharViewModel - updateComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                    else -> {
                        logInfo(
                            "CommentCharViewModel - updateComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                }
            }
        }
        else -> {}
    }
    // Reached after both success and error results, so editing mode ends even when the update
    // fails; an exception thrown by the use case would skip this reset.
    isEditingComment = false
}
