/*
 * Function object that passes focus changes to onFocusChanged, and Unit.also makes invoke return
 * Unit.
 */
package com.velneno.chat.presentation.commentChar

class EditFocusChanged(private val viewModel: CommentCharViewModel) : (Boolean) -> Unit {
    override fun invoke(focusState: Boolean) = Unit.also {
        viewModel.onFocusChanged(focusState)
    }
}
