/*
 * Function object that passes each new TextFieldValue from the text field straight to the view
 * model's onTextChanged.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.ui.text.input.TextFieldValue

class CommentTextChanged(private val viewModel: CommentCharViewModel) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        viewModel.onTextChanged(value)
    }
}
