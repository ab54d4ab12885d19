/*
 * Shows annotated text of up to three lines inside a BoxScope and runs the callback only when the
 * tapped character carries an annotation tagged with the label.
 */
package com.velneno.chat.presentation.chat

import com.solratia.common_compose.presentation.component.ClickableAnnotatedText
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class BlockChatCtaContent(
    private val content: AnnotatedString,
    private val label: String,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: BoxScope) = with(scope) {
        // The handler is remembered against all three constructor values, so it is rebuilt only
        // when one changes. Passing the offset as both start and end checks just the tapped
        // character, so taps on unannotated text do nothing.
        val onTextClick: (Int) -> Unit = remember(content, label, onClick) {
            { offset ->
                if (content.getStringAnnotations(label, offset, offset).isNotEmpty()) {
                    onClick()
                }
            }
        }
        ClickableAnnotatedText(
            text = content,
            fontSize = getTextSizeResource(R.dimen.textSize_chat_blockChatCTA_content),
            color = colorResource(R.color.textColor_chat_blockChatCTA_content),
            maxLines = 3,
            onClick = onTextClick
        )
    }
}
