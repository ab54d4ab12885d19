/*
 * Loads one comment by its id and character id on the IO dispatcher, publishes the raw result on
 * commentChannel, and on success adds it to the view model's comment list. Errors only reach the
 * log, with the level picked by the exception's status category.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import kotlinx.coroutines.withContext

internal suspend fun CommentCharViewModel.preloadComment(commentId: String, charId: String) {
    withContext(dispatchers.io) {
        val result =  getCommentByIdUseCase(commentId, charId)
        // The result is sent before it is checked, so whoever collects commentChannel sees
        // failures as well as successes; Channel.send may suspend here, inside the IO context.
        commentChannel.send(result)

        when {
            result.isSuccess() -> {
                // A success with null data leaves the list unchanged.
                result.data?.let {
                    updateCommentList(true, CommentCharItemUiModel(it))
                }
            }

            result.isError() -> {
                val exception = result.exception
                // Only the first status category goes to logDebug; every other one, or none, to logInfo
                when (exception?.category?.ordinal) {
                    0 -> logDebug(
                        "CommentCharViewModel - preloadComment(): ",
                        exception?.requestUrl,
                        " \n",
                        exception?.response ?: exception?.message,
                        logger = logger
                    )

                    else -> logInfo(
                        "CommentCharViewModel - preloadComment(): ",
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
