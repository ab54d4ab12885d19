/*
 * Runs disableReactionCommentWork on the IO dispatcher; unlike the delete wrapper, it returns
 * Unit.
 */
package com.velneno.chat.presentation.commentChar

import kotlinx.coroutines.withContext

internal suspend fun CommentCharViewModel.disableReactionCommentOnIo(commentId : String) {
    withContext(dispatchers.io) {
        disableReactionCommentWork(commentId)
    }
}
