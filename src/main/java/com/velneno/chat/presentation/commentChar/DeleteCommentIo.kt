/*
 * Runs deleteCommentWork on the view model's IO dispatcher and returns its Resource to the
 * suspended caller.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import kotlinx.coroutines.withContext

internal suspend fun CommentCharViewModel.deleteCommentOnIo(entity : CommentDetailDomainEntity) =
    withContext(dispatchers.io) {
        deleteCommentWork(entity)
    }
