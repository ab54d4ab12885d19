/*
 * Colors mentions in a text field. Each regex match that is a key in the view model's
 * mentionedUsers gets the mention color, and all other text is copied unchanged, so the shown text
 * equals the input.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class MentionHighlightTransformation(
    private val commentCharViewModel: CommentCharViewModel,
    private val context: ComponentActivity
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Regex for tokens starting with '@' followed by allowed characters
        val mentionPattern = Regex("@[a-zA-Z0-9._]{5,15}")
        val builder = AnnotatedString.Builder()
        var lastIndex = 0
        val input = text.text

        mentionPattern.findAll(input).forEach { match ->
            // Append normal text before match
            builder.append(input.substring(lastIndex, match.range.first))
            val token = match.value

            // The token must equal a key exactly, including the leading "@".
            if (commentCharViewModel.mentionedUsers.containsKey(token.trim())) {

                val style = SpanStyle(
                    color = Color(context.getColor(R.color.textColor_commentChar_mentionText))
                )
                builder.withStyle(style) {
                    builder.append(token)
                } // Highlight style for recognized mentions
            } else {
                builder.append(token)
            }

            // range.last is inclusive, so a match at 3..9 continues from index 10.
            lastIndex = match.range.last + 1
        }

        // Append remaining text
        builder.append(input.substring(lastIndex))
        // Identity mapping holds because every input character is appended exactly once.
        return TransformedText(builder.toAnnotatedString(), OffsetMapping.Identity)
    }
}
