/*
 * Holds two callbacks for the review list. The first logs a load-more event in a coroutine on the
 * given scope. The second asks the paging items to reload their data.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.ReviewDomainEntity
import kotlinx.coroutines.CoroutineScope
import com.velneno.chat.presentation.charDetail.logReviewLoadMore
import kotlinx.coroutines.launch

class ReviewScreenAction(
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            logReviewLoadMore()
        }
    }
}

class ReviewRefreshAction(
    private val paginatedReviews: LazyPagingItems<ReviewDomainEntity>
) : () -> Unit {
    override fun invoke() {
        paginatedReviews.refresh()
    }
}
