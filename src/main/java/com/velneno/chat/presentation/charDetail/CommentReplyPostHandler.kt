/*
 * Sends a reply through the view model and then calls onPosted with the stored text. It implements
 * a two-argument function, so it fits wherever a (ParentComment, TargetReplyComment?) -> Unit
 * lambda is expected.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler

class CommentReplyPostHandler(
    private val viewModel: CommentCharViewModel,
    private val user: UserDomainEntity,
    private val onPosted: NavActionHandler,
    private val text: String
) :
    Function2<CommentCharUiModel.ParentComment, CommentCharUiModel.TargetReplyComment?, Unit> {
    override fun invoke(
        parent: CommentCharUiModel.ParentComment,
        target: CommentCharUiModel.TargetReplyComment?
    ) {
        // With a null target, null is passed as the reply target. onPosted runs as soon as
        // sendReply returns, unless sendReply throws.
        viewModel.sendReply(parent.comment, target?.comment, user)
        onPosted.invoke(text)
    }
}
