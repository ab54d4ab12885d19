/*
 * Builds the lazy list of a character's reviews, with an overview header, one row per paged
 * review, and a footer while more pages load. The builder is passed as the LazyListScope content
 * lambda. Compose runs it again on recomposition, so it reads the paging count, items and load
 * state fresh each time. A tap on a row's menu writes into MutableState holders owned by the
 * screen, which reads them to place and show the modify pop-up.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.ReviewItem
import com.velneno.chat.presentation.charDetail.ReviewOverview
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

class ReviewListBuilder(
    private val paginatedReviews: LazyPagingItems<ReviewDomainEntity>,
    private val characterDetail: State<CharacterDomainEntity?>,
    private val charDetailViewModel: CharDetailViewModel,
    private val navigateToProfile: UserProfileNavigation,
    private val offSetPopUp: MutableState<IntOffset>,
    private val isOpenPopUpModifyReview: MutableState<Boolean>,
    private val reviewCharViewModel: ReviewCharViewModel,
    private val me: UserDomainEntity,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The header has a fixed key, so it keeps its identity as pages load. It renders nothing
        // until the character details are non-null.
        scope.item(key = "review_overview") {
            characterDetail.value?.let { ReviewOverview(it) }
        }

        // Rows are keyed by review id, so a row keeps its state when pages are inserted or
        // refreshed. Compose lazy lists reject duplicate keys, so review ids must be unique.
        scope.items(
            count = paginatedReviews.itemCount,
            key = paginatedReviews.itemKey { it.id }
        ) { index ->
            // Null entries are pages not yet loaded and render nothing. Only the user's own
            // review gets the menu, which opens at the tapped position.
            val review = paginatedReviews[index] ?: return@items
            // The menu's onAction stores the chosen review, stores the tap offset for placing the
            // pop-up, and then raises the pop-up flag. ReviewPopUpAction later clears that flag.
            ReviewItem(
                reviewCharacter = review,
                showAction = review.user.id == me.id,
                onParseTimeError = charDetailViewModel::logError,
                onClickReviewer = NavigateToReviewerProfileAction(navigateToProfile, review),
                onAction = { reviewChar, offset ->
                    reviewCharViewModel.selectReviewToModify(reviewChar)
                    offSetPopUp.value = offset
                    isOpenPopUpModifyReview.value = true
                },
            )
        }

        // The footer shows only while an append is loading. It does not show during a refresh or
        // after an error.
        if (paginatedReviews.loadState.append == LoadState.Loading) {
            scope.item(key = "load_more", content = itemContent)
        }
    }
}
