/*
 * Lays out a bottom sheet body: a full-width vector image above a tinted, padded column that holds
 * a centered title, a centered description and two stacked full-width buttons. The constructor
 * supplies the texts, the icon resource and both actions. Colors, text sizes and spacing come from
 * resources, so each instance decides only content and behavior. Calling the instance inside a
 * composable draws the sheet, and it keeps no state of its own.
 */
package com.velneno.chat.presentation.chat

import com.solratia.common_compose.presentation.component.FilledButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.velneno.character.presentation.createChar.addHeightSpacer
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class ChatBottomSheetContent(
    private val iconRes: Int,
    private val title: String,
    private val description: String,
    private val primaryLabel: String,
    private val primaryAction: () -> Unit,
    private val secondaryLabel: String,
    private val secondaryAction: () -> Unit,
) {
    @Composable
    operator fun invoke() = MaxWidthColumn {
        // The empty contentDescription leaves the image undescribed for accessibility. Crop scales
        // the image to fill the width and cuts off whatever overflows, instead of leaving bands.
        Image(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // The background and horizontal padding apply only to this inner column, so the image
        // above stays edge to edge and untinted.
        MaxWidthColumn(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.bgColor_chat_bottomSheet_parentView),
                    shape = RectangleShape
                )
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_bottomSheet_parent)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each spacer takes its height from its own dimension resource, so every gap between
            // title, description and buttons can be tuned separately.
            addHeightSpacer(R.dimen.marginTop_chat_bottomSheet_title, Modifier)
            Text(
                text = title,
                textColor = colorResource(R.color.textColor_chat_bottomSheet_title),
                textSize = getTextSizeResource(R.dimen.textSize_chat_bottomSheet_title),
                textAlign = TextAlign.Center
            )

            addHeightSpacer(R.dimen.marginTop_chat_bottomSheet_description, Modifier)
            TextWithLineHeight(
                description,
                textColor = colorResource(R.color.textColor_chat_bottomSheet_description),
                textSize = getTextSizeResource(R.dimen.textSize_chat_bottomSheet_description),
                textAlign = TextAlign.Center,
            )

            addHeightSpacer(R.dimen.marginTop_chat_bottomSheet_unlockStar, Modifier)
            // The primary action gets a filled button and the secondary a neutral tonal text
            // button, which sets the visual priority between the two choices. Both use the same
            // text size resource.
            FilledButton(
                text = primaryLabel,
                modifier = Modifier.fillMaxWidth(),
                onClick = primaryAction,
                fontSize = getTextSizeResource(R.dimen.textSize_chat_bottomSheet_button)
            )

            addHeightSpacer(R.dimen.marginTop_chat_bottomSheet_getFreeMessage, Modifier)
            NeutralTonalTextButton(
                text = secondaryLabel,
                modifier = Modifier.fillMaxWidth(),
                onClick = secondaryAction,
                fontSize = getTextSizeResource(R.dimen.textSize_chat_bottomSheet_button)
            )

            // The trailing spacer keeps the last button off the bottom edge of the sheet.
            addHeightSpacer(R.dimen.marginBottom_chat_bottomSheet_button, Modifier)
        }
    }
}
