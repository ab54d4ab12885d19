/*
 * Lays out one watch-ad row: a video icon, a text column filling the space between, and a button
 * that triggers the watch-ad callback. The column's contents come from WatchAdsItemColumnContent,
 * which gets the same reward message count.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.SmallFilledButton
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class WatchAdsItemRowContent(
    private val onClickWatchAd:FreeMessageCallback,
    private val rewardAdMessageCount:String
):@Composable (RowScope) -> Unit{
    @Composable
    override fun invoke(scope: RowScope) {
        // With a null contentDescription, accessibility services treat the icon as decorative, and
        // the button text carries the meaning.
        Icon(
            imageVector = ImageVector.vectorResource(
                R.drawable.ic_video
            ),
            contentDescription = null,
            tint = colorResource(
                R.color.iconTint_getFreeMessage_watchAd
            )
        )
        // weight is a RowScope extension, so the modifier is built inside with(scope). The column
        // takes the width left after the icon and button, then gets horizontal padding.
        MaxWidthColumn(
            modifier = with(scope) { Modifier.weight(1f) }.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_itemBlock_content)
            )
        ){
            // The column content object is invoked with this column's ColumnScope as its argument.
            WatchAdsItemColumnContent(rewardAdMessageCount)(this)
        }

        // The button is always enabled, and each click calls onClickWatchAd with no arguments.
        SmallFilledButton(
            modifier = Modifier,
            text = stringResource(R.string.getFreeMessage_actionWatchAd),
            fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_button),
            cornerRadius = dimensionResource(R.dimen.cornerRadius_getFreeMessage_buttonInvite),
            horizontalPadding = dimensionResource(
                R.dimen.paddingHorizontal_getFreeMessage_all_button
            ),
            verticalPadding = dimensionResource(
                R.dimen.paddingVertical_getFreeMessage_all_button
            ),
            enabled = true
        ){
            onClickWatchAd()
        }
    }
}
