/*
 * Handles a click on a comment by either toggling the user's like or opening the reply view, with
 * the choice fixed by action at construction.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharViewModel

class CommentLikeClickHandler(
    private val viewModel: CommentCharViewModel,
    private val action: Int
) :
    Function1<CommentDetailDomainEntity, Unit> {
    override fun invoke(commentDetail: CommentDetailDomainEntity) {
        // Action 0 toggles the like; any other value opens replies.
        if (action == 0) {
            // A non-blank like entry in reactionsMap counts as already liked, so the click removes
            // it, and a blank entry adds one. commentDetailTarget is null in both calls.
            if (commentDetail.reactionsMap.like.isNotBlank()) {
                viewModel.removeLikeReaction(
                    commentDetailTarget = null,
                    commentDetail = commentDetail
                )
            } else {
                viewModel.addLikeReaction(
                    commentDetailTarget = null,
                    commentDetail = commentDetail
                )
            }
        } else {
            viewModel.showReplyComment(commentDetail = commentDetail)
        }
    }
}
