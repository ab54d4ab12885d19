/*
 * Removes deleted comments and comments whose ID is a key in cachedComments, checking each paged
 * item with paginatedUnseenFilterBlock.
 */
package com.velneno.chat.presentation.commentChar

import androidx.paging.PagingData
import androidx.paging.filter

internal fun paginatedUnseenFilterTransform(
    pagingData: PagingData<CommentCharItemUiModel>,
    cachedComments: Map<String, CommentCharItemUiModel>
): PagingData<CommentCharItemUiModel> {
    return pagingData.filter { comment ->
        paginatedUnseenFilterBlock(comment, cachedComments)
    }
}
