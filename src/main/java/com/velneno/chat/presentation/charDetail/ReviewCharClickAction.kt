/*
 * Works as a click callback: invoking it asks the view model to show the user review detail and
 * then hands characterId to the navigation handler, and both branches of type run these same two
 * calls in this order.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.core.presentation.NavActionHandler

class ReviewCharClickAction(
    val viewModel: ReviewCharViewModel,
    val navigateToReviewChar: NavActionHandler,
    val characterId: String,
    val type: Int
) : () -> Unit {
    override fun invoke() {

        if (type == 0) {
            viewModel.showUserReviewDetail()
            navigateToReviewChar(characterId)
        } else {
            viewModel.showUserReviewDetail()
            navigateToReviewChar(characterId)
        }
    }
}
