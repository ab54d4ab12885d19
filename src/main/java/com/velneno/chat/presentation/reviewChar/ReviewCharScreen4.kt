/*
 * Builds the review screen inside a Box, with the list content in a Column and a modify-review
 * popup laid over it while isOpenPopUpModifyReview is true. The same MutableState objects for the
 * popup flag and its offset are also handed to the content, so both parts work on one state. The
 * popup's buttons map to ReviewCharActionHandler type 1, which closes the popup and resets the UI
 * state, and type 2, which closes it and switches the bottom panel to the edit box. A third
 * callback swaps the popup for the delete confirmation.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.Column
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.PopUpCharDetail
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope

class ReviewCharScreen4 (
    private val isOpenPopUpModifyReview: MutableState<Boolean>,
    private val dialogOffset: MutableState<IntOffset>,
    private val isShowConfirmDeleteDialog: MutableState<Boolean>,
    private val stateHolder: NavControllerAction,
    private val modifier: Modifier,
    private val listState: LazyListState,
    private val isShowMenu: MutableState<Boolean>,
    private val selectedReview: MutableState<ReviewDomainEntity?>,
    private val viewModel: ReviewCharViewModel,
    private val reviewItems: LazyPagingItems<ReviewDomainEntity>,
    private val isShowReviewEdit: MutableState<Boolean>,
    private val charDetailViewModel: CharDetailViewModel,
    private val userMe: UserProfileNavigation,
    private val coroutineScope: CoroutineScope
) : @Composable BoxScope.() -> Unit {

    @Composable
    override fun invoke(
        boxScope: BoxScope
    ) = with(boxScope) {
        Column {
            ReviewCharScreen4Content(
                stateHolder = stateHolder,
                modifier = modifier,
                listState = listState,
                isShowMenu = isShowMenu,
                selectedReview = selectedReview,
                viewModel = viewModel,
                reviewItems = reviewItems,
                isShowReviewEdit = isShowReviewEdit,
                charDetailViewModel = charDetailViewModel,
                userMe = userMe,
                dialogOffset = dialogOffset,
                isOpenPopUpModifyReview = isOpenPopUpModifyReview,
                coroutineScope = coroutineScope
            )
        }
        // Reading .value here makes this composable depend on the flag, so setting it to false
        // from any button removes the popup at the next recomposition.
        if (isOpenPopUpModifyReview.value) {
            // Keyed on both state objects, so the same lambda is kept across recompositions. The
            // popup flag is cleared before the confirm dialog flag is raised.
            val onDeleteClick = remember(isOpenPopUpModifyReview, isShowConfirmDeleteDialog) {
                {
                    isOpenPopUpModifyReview.value = false
                    isShowConfirmDeleteDialog.value = true
                }
            }
            PopUpCharDetail(
                offset = dialogOffset.value,
                onNegativeClick = ReviewCharActionHandler(isOpenPopUpModifyReview, viewModel),
                onPositiveClick = ReviewCharActionHandler(viewModel, isOpenPopUpModifyReview, 2),
                onPositiveClickWithItems = onDeleteClick
            )
        }
    }

}
