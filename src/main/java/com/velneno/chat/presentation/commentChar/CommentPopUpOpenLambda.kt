/*
 * Handler that takes a comment and a screen offset. It moves the modify-comment popup to that
 * offset, flags the popup open and selects the comment in the view model with no parent. Every
 * kind value takes the same path.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

internal class CommentPopUpOpenLambda(
    private val offSetPopUp: MutableState<IntOffset>,
    private val isOpenPopUpModifyComment: MutableState<Boolean>,
    private val commentCharViewModel: CommentCharViewModel,
    private val kind: Int,
) : (CommentDetailDomainEntity, IntOffset) -> Unit {
    override fun invoke(commentDomain: CommentDetailDomainEntity, offSet: IntOffset) {
        when (kind) {
            // Both branches run the same three steps in the same order, so kind does not change
            // the result.
            0 -> {
                offSetPopUp.value = offSet
                isOpenPopUpModifyComment.value = true
                commentCharViewModel.selectComment(
                    null,
                    commentDomain,
                )
            }
            else -> {
                offSetPopUp.value = offSet
                isOpenPopUpModifyComment.value = true
                commentCharViewModel.selectComment(
                    null,
                    commentDomain,
                )
            }
        }
    }
}
