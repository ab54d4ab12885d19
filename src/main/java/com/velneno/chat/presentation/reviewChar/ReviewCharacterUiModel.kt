/*
 * Holds the review screen's state as one immutable snapshot. Changes go through copy or a fresh
 * instance, as the action handler does, and the no-argument constructor gives the empty starting
 * state.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.common.domain.entity.ReviewDomainEntity

data class ReviewCharacterUiModel(
    val bottomReviewDetailType: BottomReviewDetailType,
    val isLoadingReviewChar: Boolean,
    val reviewCharacterModify: ReviewDomainEntity,
    val reviewCharacterContent: TextFieldValue,
    val reviewCharacterStar: Int,
    val indexReviewOfUser: Int
) {
    constructor() : this(
        bottomReviewDetailType = BottomReviewDetailType.None,
        isLoadingReviewChar = false,
        reviewCharacterModify = ReviewDomainEntity(),
        reviewCharacterContent = TextFieldValue(""),
        reviewCharacterStar = 0,
        indexReviewOfUser = -1
    )

    companion object
}

/** Which panel the review screen shows at its bottom for the user's own review. */
enum class BottomReviewDetailType { None, ReadDetailReviewOfUser, ChangeReviewBox }
