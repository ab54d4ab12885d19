/*
 * Holds a composable that draws the report text placeholder, styled with a resource-defined color
 * and text size.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * getTextSizeResource resolves the font size before TextWithLetterSpacing is called. The text,
 * color and size all come from resources, so restyling needs no code change.
 */
val placeholderTextLambda: @Composable () -> Unit = {
    val fontSize = getTextSizeResource(id = R.dimen.textSize_chat_reportCharBottomSheet_customReasonInput)
    TextWithLetterSpacing(
        text = stringResource(R.string.chat_reportChar_reportTextPlaceholder),
        color = colorResource(id = R.color.textColor_chat_reportCharBottomSheet_customReasonInput_hint),
        fontSize = fontSize,
    )
}
