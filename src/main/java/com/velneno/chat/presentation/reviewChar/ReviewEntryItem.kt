/*
 * Renders the paged review at one list index and marks whether it is the current user's own
 * review. It also wires the row's remove, avatar and free-message actions to the detail view
 * model, profile navigation and shared dialog states.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.velneno.account.presentation.freeMessage.FreeMessageActionHandler
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.ReviewItem
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

class ReviewEntryItem(
    private val items: LazyPagingItems<ReviewDomainEntity>,
    private val charResourceState: MutableState<Resource<CharacterDomainEntity>>,
    private val viewModel: CharDetailViewModel,
    private val userProfileNavigation: UserProfileNavigation,
    private val showFreeLimitDialog: MutableState<Boolean>,
    private val showPayModal: MutableState<Boolean>,
    private val reviewModel: ReviewCharViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing LazyPagingItems can trigger page loading and returns null for placeholders; a
        // null row renders nothing.
        val reviewItemModel = items[index]
        reviewItemModel?.let { reviewItem ->
            val isReviewOfUser = charResourceState.value.data?.currentUserReview?.id == reviewItem.id
            ReviewItem(
                reviewItemModel = reviewItem,
                isReviewOfUser = isReviewOfUser,
                actionRemove = {
                    viewModel.dialogueRemove = it
                },
                actionImage = {
                    userProfileNavigation.actionUserProfile(it, TopBarExtraAction.ToReviewDetail)
                },
                freeMessageActionHandler = FreeMessageActionHandler(
                    showFreeLimitDialog,
                    showPayModal,
                    reviewModel,
                    reviewItem
                )
            )
        }
    }
}
