/*
 * Empties both comment caches for a new paging stream, unless skipNextReset is set; that flag is
 * cleared here, so it skips only one reset.
 */
package com.velneno.chat.presentation.commentChar

import androidx.paging.PagingData
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

internal fun paginatedCommentsResetBlock(
    pagingData: PagingData<CommentDetailDomainEntity>,
    viewModel: CommentCharViewModel
) {
    if (viewModel.skipNextReset) {
        viewModel.skipNextReset = false
        return
    }
    viewModel.newCommentItems.value = emptyMap()
    viewModel.commentItems.value = emptyMap()
}
