/*
 * Draws the content of the bar shown while replying: the given annotated text, then a close button
 * that calls the view model's onStopReplyComment. The invoke operator extends RowScope, so it can
 * only be called inside a Row's content, and the caller supplies the text.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString

import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class ReplyCommentRow(private val comment: AnnotatedString,
                      private val onStopReplyComment: CommentCharViewModel,) {
    @Composable
    operator fun RowScope.invoke() {
        // The receiver is kept so that weight, which exists only in RowScope, can be reached in
        // the modifier argument. With weight 1f the text takes all the width the icon button
        // leaves.
        val scope = this
        AnnotatedTextWithLineHeight(
            text = comment,
            modifier = with(scope) { Modifier.weight(1f) },
            color = colorResource(R.color.textColor_commentChar_replyComment),
            fontSize = getTextSizeResource(R.dimen.textSize_commentChar_replyComment)
        )
        // The bound method reference keeps this view model instance, so each click calls
        // onStopReplyComment on it.
        IconButton(
            onClick = onStopReplyComment::onStopReplyComment,
            content = { closeIconLambda() }
        )
    }
}
