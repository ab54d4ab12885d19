/*
 * Maps each comment in a paging stream lazily through paginatedCommentMapBlock, looking up the
 * cachedUiModels map passed to this call.
 */
package com.velneno.chat.presentation.commentChar

import androidx.paging.PagingData
import androidx.paging.map
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

internal fun paginatedCommentsMapTransform(
    pagingData: PagingData<CommentDetailDomainEntity>,
    cachedUiModels: Map<String, CommentCharItemUiModel>
): PagingData<CommentCharItemUiModel> {
    return pagingData.map { domain ->
        paginatedCommentMapBlock(domain, cachedUiModels)
    }
}
