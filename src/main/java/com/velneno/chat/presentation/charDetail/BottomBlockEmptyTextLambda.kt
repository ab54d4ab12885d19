/*
 * Stores column content that shows the charDetail bottom-block message for the case without a
 * conversation, with its text, colour and size taken from resources.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.TextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The ColumnScope receiver means it can be invoked only inside a Column's content block; since
 * every value is read from resources, the text follows the current locale and configuration.
 */
val bottomBlockEmptyTextLambda: @Composable (ColumnScope.() -> Unit) = {
    TextWithLineHeight(
        text = stringResource(R.string.charDetail_bottomBlock_withoutConversation),
        color = colorResource(R.color.textColor_charDetail_bottomBlock),
        fontSize = TextSizeResource(R.dimen.textSize_charDetail_bottomBlock),
    )
}
