/*
 * Draws the content of the bar shown while a comment is being edited: a fixed edit label, then a
 * close button that calls the view model's onStopEditAndDeleteComment. The invoke operator extends
 * RowScope, so it can only be called inside a Row's content.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class EditCommentRow(
    private val onStopEditAndDeleteComment: CommentCharViewModel,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The receiver is kept so that weight, which exists only in RowScope, can be reached
        // inside the modifier argument. With weight 1f the label takes all the width the icon
        // button leaves.
        val scope = this
        TextWithLineHeight(
            text = stringResource(R.string.commentChar_editComment),
            modifier = with(scope) { Modifier.weight(1f) },
            color = colorResource(R.color.textColor_commentChar_replyComment),
            fontSize = getTextSizeResource(R.dimen.textSize_commentChar_replyComment)
        )
        // The bound method reference holds this view model instance, so each click calls
        // onStopEditAndDeleteComment on it.
        IconButton(
            onClick = onStopEditAndDeleteComment::onStopEditAndDeleteComment,
            content = { closeIconDuplicateLambda() }
        )
    }
}
