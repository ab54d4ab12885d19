/*
 * Holds two small callbacks for a review row and its pop-up. The first replaces the modify pop-up
 * with the delete confirmation dialog by lowering one flag and raising the other. The second opens
 * the reviewer's profile using the review's user id.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.runtime.MutableState
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

class ReviewPopUpAction(
    private val isOpenPopUpModifyReview: MutableState<Boolean>,
    private val isShowConfirmDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isOpenPopUpModifyReview.value = false
        isShowConfirmDeleteDialog.value = true
    }
}

class NavigateToReviewerProfileAction(
    private val navigateToProfile: UserProfileNavigation,
    private val reviewChar: ReviewDomainEntity
) : () -> Unit {
    override fun invoke() {
        navigateToProfile.invoke(reviewChar.user.id)
    }
}
