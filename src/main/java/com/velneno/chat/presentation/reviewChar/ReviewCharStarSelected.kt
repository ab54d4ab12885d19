/*
 * Function object that passes a chosen star count to the review view model.
 */
package com.velneno.chat.presentation.reviewChar

class ReviewCharStarSelected(private val viewModel: ReviewCharViewModel) : (Int) -> Unit {
    override fun invoke(star: Int) {
        viewModel.setupReviewStar(star)
    }
}
