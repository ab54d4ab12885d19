/*
 * Opens the comment popup for a top-level comment. It records where the popup should appear, marks
 * it open and tells the view model which comment is selected.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharViewModel

class OpenCommentPopUpAction(
    private val offsetPopUpState: MutableState<IntOffset?>,
    private val isOpenPopUpState: MutableState<Boolean>,
    private val viewModel: CommentCharViewModel
) : Function2<CommentDetailDomainEntity, IntOffset, Unit> {
    override fun invoke(commentDetail: CommentDetailDomainEntity, offset: IntOffset) {
        // Both states are set before the view model call. commentDetailTarget is null here, while
        // OpenCommentPopUpWithParentAction passes the parent comment.
        offsetPopUpState.value = offset
        isOpenPopUpState.value = true
        viewModel.selectCommentToModify(
            commentDetailTarget = null,
            commentDetail = commentDetail
        )
    }

}
