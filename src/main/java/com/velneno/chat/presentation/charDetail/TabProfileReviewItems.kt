/*
 * Draws one review row at a given index of a paged list, and sends the reviewer's user id to the
 * navigation handler when the reviewer is tapped.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

class TabProfileReviewItems(
    val reviews: LazyPagingItems<ReviewDomainEntity>,
    val onReviewAction: LogErrorHandler,
    val onReviewClick: UserProfileNavigation
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Reads the loaded snapshot without triggering a page load
        val item = reviews.itemSnapshotList[index]
        // Slots that have not loaded yet are null in the snapshot. Such a slot draws nothing until
        // the data arrives.
        if (item != null) {
            ReviewItem(
                reviewCharacter = item,
                onParseTimeError = onReviewAction,
                onClickReviewer = { onReviewClick(item.user.id) }
            )
        }
    }
}
