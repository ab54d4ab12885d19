/*
 * Renders one community task row into a caller's Row: a leading icon, a title and subtitle column
 * that takes the leftover width, and a trailing slot that shows either a check icon or an action
 * button. The class only holds the row's data. Drawing happens when a composable calls invoke with
 * the RowScope it is in, so the three children become siblings in that Row.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.SmallFilledButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * completed alone decides the trailing slot, so buttonText and onClick go unused once completed is
 * true.
 */
internal class CommunityRewardTaskRow(
    val iconRes: Int,
    val completed: Boolean,
    val buttonText: String,
    val onClick: () -> Unit,
    val title: String,
    val subtitle: String
) {
    /**
     * Must be called from inside a Row's content with that Row's scope, because the weight
     * modifier below is only reachable through RowScope.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Color.Unspecified turns off Material3's default tint, so the vector draws in its own
        // colors.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = null,
            tint = Color.Unspecified
        )

        MaxWidthColumn(
            modifier = with(scope) {
                // weight(1f, fill = true) gives this column all the width left after the icon and
                // trailing element are measured, which pins the trailing element to the row's end.
                // For example, a 360dp row with a 40dp icon and an 80dp button leaves the column
                // 240dp, padding included.
                Modifier.weight(
                    weight = 1f,
                    fill = true
                )
            }.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_itemBlock_content)
            )
        ){
            TextWithFontWeight(
                text = title,
                color = colorResource(R.color.textColor_all_title),
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_title)
            )

            CreateCharUtils.addHeightSpacer(
                R.dimen.marginTop_getFreeMessage_itemBlock_subTitle,
                Modifier
            )

            TextWithLineHeight(
                text = subtitle,
                color = colorResource(R.color.textColor_getFreeMessage_all_subTitle),
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_subTitle)
            )
        }

        // A completed task gets a static check icon with no click handler, so the row offers no
        // action once completed.
        if (completed) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_check),
                contentDescription = null,
                tint = Color.Unspecified
            )
        } else {
            SmallFilledButton(
                text = buttonText,
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_button),
                cornerRadius = dimensionResource(R.dimen.cornerRadius_getFreeMessage_buttonInvite),
                horizontalPadding = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_all_button),
                verticalPadding = dimensionResource(R.dimen.paddingVertical_getFreeMessage_all_button),
                onClick = onClick
            )
        }
    }
}
