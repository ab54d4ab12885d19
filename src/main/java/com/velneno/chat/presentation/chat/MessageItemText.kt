/*
 * Renders a chat message's text, drawing each double-quoted passage in italics in a quote colour.
 * The quote colour depends on whether the message was sent and, for received messages, on whether
 * it has a background. The styled string is built first and then passed to
 * AnnotatedTextWithLineHeight, along with the sent or received base colour and the chat text size.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.theme.interFontFamily
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity

@Composable
fun MessageItemText(
    message: MessageDomainEntity,
    isSent: Boolean,
    hasBackground: Boolean
) {
    val textColor = colorResource(
        if (isSent) {
            R.color.textColor_chat_messageSend
        } else if(hasBackground){
            R.color.textColor_chat_markdownText_receiveMessage
        }else{
            R.color.textColor_chat_markdownText_receiveMessage_withoutBackground
        }
    )
    // Quoted passages are shown in italics
    val annotatedString = buildAnnotatedString {
        val input = message.content
        val regex = "\"[^\"]*\"".toRegex()
        var lastIndex = 0

        // Text between the previous quote and this one is appended without styling, and the
        // matched span keeps its quote marks.
        regex.findAll(input).forEach { matchResult ->
            append(input.substring(lastIndex, matchResult.range.first))

            withStyle(
                style = SpanStyle(
                    color = textColor,
                    fontStyle = FontStyle.Italic,
                    fontFamily = interFontFamily
                )
            ) {
                append(input.substring(matchResult.range.first, matchResult.range.last + 1))
            }

            // range.last is inclusive, so the next plain segment starts one character past it.
            lastIndex = matchResult.range.last + 1
        }
        // This appends the text after the last quote, or all of the content when nothing matched,
        // and an unpaired opening quote stays plain.
        if (lastIndex < input.length) {
            append(input.substring(lastIndex))
        }
    }
    AnnotatedTextWithLineHeight(
        annotatedString = annotatedString,
        color = colorResource(
            if (isSent) R.color.textColor_chat_messageSend
            else R.color.textColor_chat_messageReceive
        ),
        fontSize = getTextSizeResource(R.dimen.textSize_chat_chatMessageItem)
    )
}
