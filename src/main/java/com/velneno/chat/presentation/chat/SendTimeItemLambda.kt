/*
 * Renders a message's send time as text on a rounded, tinted background. The text and background
 * colors, corner radius, horizontal padding and font size all come from resources.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * sendTime must be non-null whenever invoke runs. Holding a null value is allowed here, but invoke
 * then fails.
 */
class SendTimeItemLambda(
    private val sendTime: String?,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Box(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.bgColor_chat_messageSendTime),
                    shape = RoundedCornerShape(
                        dimensionResource(
                            R.dimen.cornerRadius_chat_sendTimeItem
                        )
                    )
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_messageSendTime)
                ),
        ) {
            // The !! throws a NullPointerException when sendTime is null, so callers must check it
            // before drawing this item.
            TextWithLineHeight(
                text = sendTime!!,
                modifier = Modifier,
                color = colorResource(R.color.textColor_chat_sendTimeItem),
                fontSize = getTextSizeResource(R.dimen.textSize_chat_messageSendTime)
            )
        }
    }
}
