/*
 * Turns one paged domain comment into its UI model, returning the cached model with the same ID
 * when there is one.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity

internal fun paginatedCommentMapBlock(
    comment: CommentDetailDomainEntity,
    cachedUiModels: Map<String, CommentCharItemUiModel>
): CommentCharItemUiModel {
    // On a cache miss, inline replies are keyed by reply ID, and a later reply with the same ID
    // replaces an earlier one.
    return cachedUiModels[comment.id]
        ?: CommentCharItemUiModel(
            comment = comment,
            replies = comment.replies.associateBy { it.id }
        )
}
