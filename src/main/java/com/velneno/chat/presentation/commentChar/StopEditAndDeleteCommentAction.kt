/*
 * Function object with no arguments that calls onStopEditAndDeleteComment on the held view model.
 */
package com.velneno.chat.presentation.commentChar

class StopEditAndDeleteCommentAction(
    private val onStopEditAndDeleteComment: CommentCharViewModel,
) : () -> Unit {
    override fun invoke() {
        onStopEditAndDeleteComment.onStopEditAndDeleteComment()
    }
}
