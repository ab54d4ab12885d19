package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpOffset
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.common.domain.entity.CharacterDetailDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

/**
 * Builds the review list: one overview header, one row per loaded review, then a spinner footer
 * while more pages load.
 */
class ReviewListBuilder(
    private val paginatedReviews: LazyPagingItems<ReviewDomainEntity>,
    private val characterDetail: MutableState<CharacterDetailDomainEntity?>,
    private val charDetailViewModel: CharDetailViewModel,
    private val navigateToProfile: UserProfileNavigation,
    private val offSetPopUp: MutableState<DpOffset>,
    private val isOpenPopUpModifyReview: MutableState<Boolean>,
    private val reviewCharViewModel: ReviewCharViewModel,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // This fixed key and "load_more" share a key space with the review ids, so no review id
        // may equal either. LazyList keys must be unique.
        scope.item(key = "review_overview") {
            ReviewOverviewContent(
                charResourceState = characterDetail
            )
        }

        scope.items(
            count = paginatedReviews.itemCount,
            key = paginatedReviews.itemKey(DetailFieldMapper.reviewDomainToReviewId)
        ) { index ->
            ReviewListItem(
                items = paginatedReviews,
                charResourceState = characterDetail,
                viewModel = charDetailViewModel,
                actionHandler = navigateToProfile,
                freeMessageState = offSetPopUp,
                sheetState = isOpenPopUpModifyReview,
                reviewViewModel = reviewCharViewModel,
            )
        }

        // The footer exists only while the next page is loading. It disappears once that load
        // succeeds or fails.
        if (paginatedReviews.loadState.append == LoadState.Loading) {
            scope.item(key = "load_more") {
                ReviewCharFragmentComposables.itemContent()
            }
        }
    }
}
