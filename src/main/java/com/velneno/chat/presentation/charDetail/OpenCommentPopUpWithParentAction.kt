/*
 * Opens the comment popup for a reply. It stores the offset and sets the popup open, as
 * OpenCommentPopUpAction does, then selects the reply together with its parent in the view model.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharViewModel

class OpenCommentPopUpWithParentAction(
    private val offsetPopUpState: MutableState<IntOffset?>,
    private val isOpenPopUpState: MutableState<Boolean>,
    private val viewModel: CommentCharViewModel
) :
    Function3<CommentDetailDomainEntity, CommentDetailDomainEntity, IntOffset, Unit> {
    override fun invoke(
        commentParent: CommentDetailDomainEntity,
        commentDetail: CommentDetailDomainEntity,
        offset: IntOffset
    ) {
        offsetPopUpState.value = offset
        isOpenPopUpState.value = true
        // commentParent is passed as commentDetailTarget, so the view model receives both the
        // reply and the comment it belongs to.
        viewModel.selectCommentToModify(
            commentDetailTarget = commentParent,
            commentDetail = commentDetail
        )
    }

}
