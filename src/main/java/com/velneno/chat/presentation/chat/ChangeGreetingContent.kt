/*
 * Draws a rounded chip holding an icon and the change-greeting label, with a vertical spacer
 * before it. Each color (background, icon tint and text) picks one of two resources by
 * showBackground, so the chip matches the screen it sits on.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Emits two siblings, the spacer and then the Row, so the caller's layout decides how they stack.
 * The caller's modifier is chained after the built-in padding and background, so it acts inside
 * the chip and cannot change or remove them.
 */
@Composable
fun ChangeGreetingContent(showBackground: Boolean, modifier: Modifier) {
    CreateCharUtils.VerticalSpacer(id = R.dimen.marginTop_chat_changeGreeting)
    // Modifier order matters here. The start padding comes before the background, so it moves the
    // whole chip inward without being colored. The vertical and horizontal padding come after the
    // background, so they sit inside the chip and inset its content from the rounded edge.
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.paddingStart_chat_messageList_changeGreeting),
        )
            .background(
                color = colorResource(
                    id = if (showBackground) R.color.bgColor_chat_changeGreeting
                    else R.color.bgColor_chat_changeGreeting_withoutBackground
                ),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_chat_changeGreeting))
            )
            .padding(
                vertical = dimensionResource(id = R.dimen.paddingVertical_chat_changeGreeting),
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_chat_changeGreeting),
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon tint follows the same showBackground switch as the chip background and the
        // label, which keeps all three in matching color sets.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_change_greeting),
            contentDescription = "",
            tint = colorResource(
                id = if (showBackground) R.color.iconTint_chat_changeGreeting
                else R.color.iconTint_chat_changeGreeting_withoutBackground
            )
        )
        // A fixed gap from a dimension resource separates the icon from the label. Both are
        // centered vertically by the Row.
        CreateCharUtils.HorizontalSpacer(R.dimen.marginStart_chat_changeGreeting_text)
        TextWithFontWeight(
            stringResource(id = R.string.chat_changeGreeting),
            color = colorResource(
                id = if (showBackground) R.color.textColor_chat_changeGreeting
                else R.color.textColor_chat_changeGreeting_withoutBackground
            ),
            fontSize = getTextSizeResource(R.dimen.textSize_chat_changeGreeting)
        )
    }
}
