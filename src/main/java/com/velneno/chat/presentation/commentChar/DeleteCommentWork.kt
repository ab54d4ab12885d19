/*
 * Deletes a comment by the entity's id through the view model's delete use case, then branches on
 * the Resource state. Error logging goes through CreateCharUtils helpers with the view model's
 * logger, and every log line carries the same deleteComment() prefix.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory

/**
 * Only a successful result reaches resourceChannel; failures are only logged, so observers never
 * see a failed delete. The result is also handed back to the caller.
 */
internal suspend fun CommentCharViewModel.deleteCommentWork(entity : CommentDetailDomainEntity): Resource<Unit> {
    val result = deleteCommentUseCase(entity.id)
    when {
        result.isSuccess() -> {
            // send may suspend until resourceChannel accepts the result, which delays the return
            // to the caller.
            resourceChannel.send(result)
        }
        result.isError() -> {
            val exception = result.exception
            CreateCharUtils.run {
                // A null exception or null category falls to the else branch; each branch logs the
                // request URL, then the response, or the message when the response is null.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logInfo(
                            "CommentCharViewModel - deleteComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                    // Cancellations are logged at debug level; client errors and every other
                    // category are logged at info.
                    StatusCodeCategory.CANCELLATION -> {
                        logDebug(
                            "CommentCharViewModel - deleteComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                    else -> {
                        logInfo(
                            "CommentCharViewModel - deleteComment(): ",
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
    // A result that is neither success nor error is returned without being sent or logged.
    return result
}
