/*
 * Function object with no arguments that calls the view model's onStopReplyComment.
 */
package com.velneno.chat.presentation.commentChar

class StopReplyCommentAction(
    private val viewModel: CommentCharViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onStopReplyComment()
    }
}
