/*
 * Function object that passes each focus change straight to the view model's onFocusChanged.
 */
package com.velneno.chat.presentation.commentChar

class CommentFocusChanged(private val viewModel: CommentCharViewModel) : (Boolean) -> Unit {
    override fun invoke(focusState: Boolean) {
        viewModel.onFocusChanged(focusState)
    }
}
