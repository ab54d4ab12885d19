/*
 * Suspends to scroll the list to the current user's review when the bottom sheet is in its
 * read-own-review mode. It uses a cached index if one exists; otherwise it searches the loaded
 * items by id, scrolls there and caches the index. The mode is reset to None only after a scroll
 * hits the review.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity

suspend fun scrollToUserReview(
    state: State<ReviewCharacterUiModel>,
    items: LazyPagingItems<ReviewDomainEntity>,
    listState: LazyListState,
    viewModel: ReviewCharViewModel,
    charResourceState: State<Resource<CharacterDomainEntity>>
) {
    // In any other mode it returns at once and leaves all state untouched.
    if (state.value.bottomReviewDetailType != BottomReviewDetailType.ReadDetailReviewOfUser) return
    val indexReviewOfUser = state.value.indexReviewOfUser
    // -1 means no position has been cached yet.
    if (indexReviewOfUser != -1) {
        listState.scrollToItem(indexReviewOfUser)
    } else {
        // The snapshot holds only loaded items, so a review on an unloaded page is not found.
        val index = items.itemSnapshotList.items.indexOfFirst {
            it.id == charResourceState.value.data?.userReview?.id
        }
        if (index != -1) {
            listState.animateScrollToItem(index)
            viewModel.updateReviewOfUserIndex(index)
        } else {
            // Scroll to the end without resetting the detail type
            listState.scrollToItem(items.itemCount)
            return
        }
    }
    // Resetting the mode here makes the jump happen only once per request.
    viewModel.updateReviewsBottomSheetType(BottomReviewDetailType.None)
}
