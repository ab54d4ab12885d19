/*
 * Draws one selectable appearance-mode tile: a preview image that follows the system dark setting
 * and is outlined only when selected, above a radio icon and the mode's title. The whole column is
 * clickable without a ripple and runs the given ThemeItemClick.
 */
package com.velneno.account.presentation.appearance

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun AppearanceModeItem(
    uiModeType: UiModeType,
    isSelected: Boolean,
    onClick: ThemeItemClick,
) {
    // Only the selected mode gets an outline around its preview image
    val imageModifier = if (isSelected) {
        Modifier.border(
            width = dimensionResource(R.dimen.stroke_appearance_modeItem),
            color = colorResource(R.color.strokeColor_appearance_modeItem),
            shape = RoundedCornerShape(
                dimensionResource(R.dimen.cornerRadius_appearance_modeItem)
            )
        )
    } else {
        Modifier
    }
    // Remembered without keys, so the handler captured on first composition stays in use for this
    // item's lifetime, and a different onClick passed on a later recomposition is not picked up.
    val clickModifier = remember { Modifier.noRippleClickable(true, onClick) }
    // Padding comes after the click modifier, so the top padding area is still part of the
    // clickable region.
    Column(modifier = clickModifier
        .padding(
            top = dimensionResource(R.dimen.padding_appearance_modeItem_parentView)
        )) {
        // The preview follows the device's dark setting, not the mode the user picked, so in dark
        // system mode every tile shows its dark icon.
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (isSystemInDarkTheme()) uiModeType.darkIconRes else uiModeType.lightIconRes
            ),
            contentDescription = null,
            modifier = imageModifier,
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.marginTop_appearance_modeItem_compose)
            )
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the drawable changes with selection; the tint stays white whatever the theme.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = if (isSelected) R.drawable.ic_radio_button_selected else R.drawable.ic_radio_button_unselected
                ),
                contentDescription = null,
                tint = Color.White,
            )
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(R.dimen.marginStart_appearance_modeItem_type_compose).value.dp
                )
            )
            TextWithFontWeight(
                text = stringResource(uiModeType.titleRes),
                color = colorResource(R.color.textColor_all_title),
                textSize = textSizeResource(R.dimen.textSize_appearance_modeItem_title),
                textAlign = TextAlign.Center,
            )
        }
    }
}
