/*
 * Popup-opening handler like the parentless variant, but it also passes a parent comment's detail
 * to selectComment along with the tapped comment. The parent is held as Any. Kind 0 reads it
 * through a Compose State at call time; any other kind uses a CommentCharItemUiModel captured at
 * construction.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

internal class CommentPopUpWithCommentLambda(
    private val offSetPopUp: MutableState<IntOffset>,
    private val isOpenPopUpModifyComment: MutableState<Boolean>,
    private val commentCharViewModel: CommentCharViewModel,
    private val comment: Any,
    private val kind: Int,
) : (CommentDetailDomainEntity, IntOffset) -> Unit {
    override fun invoke(commentDomain: CommentDetailDomainEntity, offSet: IntOffset) {
        when (kind) {
            0 -> {
                // The cast runs before the state writes, so a wrong type throws before the offset
                // or open flag changes.
                val typedComment = comment as State<*>
                offSetPopUp.value = offSet
                isOpenPopUpModifyComment.value = true
                commentCharViewModel.selectComment(
                    (typedComment.value as CommentCharItemUiModel).commentDetail,
                    commentDomain,
                )
            }
            else -> {
                val typedComment = comment as CommentCharItemUiModel
                offSetPopUp.value = offSet
                isOpenPopUpModifyComment.value = true
                commentCharViewModel.selectComment(
                    typedComment.commentDetail,
                    commentDomain,
                )
            }
        }
    }
}
