/*
 * Renders a suggested message as plain text, with its color and font size taken from the
 * suggest-message resources.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Wraps the text in an object whose invoke takes a ColumnScope, matching the shape of the other
 * item lambdas used inside a column.
 */
class SuggestMessageItemLambda(
    private val message: String
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        TextWithLineHeight(
            text = message,
            color = colorResource(R.color.textColor_chat_suggestMessageItem_content),
            fontSize = getTextSizeResource(R.dimen.textSize_chat_suggestMessageItem_content),
        )
    }
}
