/*
 * Lays out the inner content of the edit button: an edit icon, a spacer and the edit-message
 * title, centered vertically. Icon tint and text color each choose the normal or
 * without-background resource by showBackground.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Has no click handling, shape or container color of its own. EditMessageRowContent places it
 * inside a Button, and that Button supplies those.
 */
@Composable
fun EditButtonContent(showBackground: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_edit),
            contentDescription = "",
            tint = colorResource(
                id = if (showBackground) R.color.iconTint_chat_editMessage_edit
                else R.color.iconTint_chat_editMessage_edit_withoutBackground
            )
        )
        // The spacer width comes from a dimension resource, so the gap between icon and title
        // changes only through resources.
        CreateCharUtils.HorizontalSpacer(R.dimen.marginStart_chat_editMessage_title)
        TextWithFontWeight(
            text = stringResource(id = R.string.chat_editMessage_title),
            color = colorResource(
                id = if (showBackground) R.color.textColor_chat_editMessage_title
                else R.color.textColor_chat_editMessage_title_withoutBackground
            ),
            fontSize = getTextSizeResource(id = R.dimen.textSize_chat_editMessage_title)
        )
    }
}
