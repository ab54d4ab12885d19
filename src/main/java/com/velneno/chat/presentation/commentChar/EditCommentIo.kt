/*
 * Runs editCommentWork on the IO dispatcher, so the update request and the isEditingComment reset
 * both happen off the caller's thread.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import kotlinx.coroutines.withContext

internal suspend fun CommentCharViewModel.editCommentOnIo(
    entity: CommentDetailDomainEntity,
    content : String) {
    withContext(dispatchers.io) {
        editCommentWork(entity, content)
    }
}
