/*
 * Removes a reaction from a comment through deleteReactionCommentUseCase and acts only when the
 * result is an error, which it logs. A successful removal sends nothing to resourceChannel and
 * returns nothing, so callers cannot tell how it went.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun CommentCharViewModel.disableReactionCommentWork(commentId : String) {
    val result = deleteReactionCommentUseCase(commentId)
    when {
        // Only the error branch does any work; success and any other state fall to the empty else.
        result.isError() -> {
            val exception = result.exception
            CreateCharUtils.run {
                // The log prefix reads reactionComment(), so search for that tag when tracing
                // failures from this path.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logInfo(
                            "CommentCharViewModel - reactionComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                    // Cancellation goes to debug; client errors and all other categories, a null
                    // category included, go to info with the response preferred over the message.
                    StatusCodeCategory.CANCELLATION -> {
                        logDebug(
                            "CommentCharViewModel - reactionComment(): ",
                            exception?.requestUrl,
                            " \n",
                            exception?.response ?: exception?.message,
                            logger
                        )
                    }
                    else -> {
                        logInfo(
                            "CommentCharViewModel - reactionComment(): ",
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
}
