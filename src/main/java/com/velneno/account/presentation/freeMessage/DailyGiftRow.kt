/*
 * Renders the daily gift row into a caller's Row: a calendar icon, a column with a fixed title and
 * a subtitle formatted from dayCount, and a trailing text in the slot that a button holds in the
 * sibling rows. There is no click handler, so the row is display-only. As with the other rows,
 * invoke must be called with the enclosing RowScope.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * subtitle is not the column's subtitle. It is shown as the trailing text, while the column's
 * second line comes from a string resource.
 */
internal class DailyGiftRow(
    val subtitle: String,
    val dayCount: Int
    ) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_calendar),
            contentDescription = null,
            tint = Color.Unspecified
        )

        MaxWidthColumn(
            modifier = with(scope) {
                Modifier.weight(
                    weight = 1f,
                    fill = true
                )
            }.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_itemBlock_content)
            )
        ){
            TextWithFontWeight(
                text = stringResource(R.string.getFreeMessage_dailyGift_title),
                color = colorResource(R.color.textColor_all_title),
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_title)
            )

            CreateCharUtils.addHeightSpacer(
                R.dimen.marginTop_getFreeMessage_creditOfferingItem_subTitle,
                Modifier
            )

            TextWithLineHeight(
                text = stringResource(R.string.getFreeMessage_dailyGift_subTitle, dayCount),
                color = colorResource(R.color.textColor_getFreeMessage_all_subTitle),
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_subTitle)
            )
        }

        TextWithLineHeight(
            text = subtitle,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_all_button),
                vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_all_button)
            ),
            color = colorResource(R.color.textColor_getFreeMessage_all_subTitle),
            fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_subTitle)
        )
    }
}
