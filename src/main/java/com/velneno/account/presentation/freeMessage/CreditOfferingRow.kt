/*
 * Renders one purchasable credit package into a caller's Row: a coin icon picked from coinType, a
 * name and subtitle column that fills the leftover width, and a buy button whose label comes from
 * a string resource. Like the other row classes here, the class stores data and draws only when
 * invoke is called with the enclosing RowScope. Clicking the button only forwards to onBuyClick,
 * and no purchase logic lives in this class.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.layout.Column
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

import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.SmallFilledButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Unlike the task row, there is no completed state, so the buy button is shown in every case.
 */
internal class CreditOfferingRow(
    val coinType: Int,
    val onBuyClick: () -> Unit,
    val name: String,
    val subtitle: String
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Maps coinType to an icon: 0 gives ic_coin, 1 gives ic_coin_1, and any other value, such
        // as 2, -1 or 7, falls through to ic_coin_2, so an out-of-range type still draws an icon.
        val coinIcon = when (coinType) {
            0 -> R.drawable.ic_coin
            1 -> R.drawable.ic_coin_1
            else -> R.drawable.ic_coin_2
        }

        Icon(
            imageVector = ImageVector.vectorResource(coinIcon),
            contentDescription = "",
            tint = Color.Unspecified
        )

        Column(
            modifier = with(scope) {
                Modifier.weight(
                    weight = 1f,
                    fill = true
                )
            }.padding(
                horizontal = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)
            )
        ) {
            TextWithFontWeight(
                text = name,
                color = colorResource(R.color.textColor_getFreeMessage_creditPackage_name),
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_title)
            )

            CreateCharUtils.addHeightSpacer(
                R.dimen.marginTop_getFreeMessage_creditOfferingItem_subTitle,
                Modifier
            )

            TextWithLineHeight(
                text = subtitle,
                color = colorResource(R.color.textColor_getFreeMessage_all_subTitle),
                fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_subTitle)
            )
        }

        SmallFilledButton(
            modifier = Modifier,
            text = stringResource(R.string.getFreeMessage_buyMessageItem),
            fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_button),
            cornerRadius = dimensionResource(R.dimen.cornerRadius_getFreeMessage_buttonInvite),
            horizontalPadding = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_all_button),
            verticalPadding = dimensionResource(R.dimen.paddingVertical_getFreeMessage_all_button),
            onClick = onBuyClick
        )
    }
}
