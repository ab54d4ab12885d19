/*
 * Draws the text block of the watch-ad item: a title, a spacer sized by a dimension resource, and
 * a subtitle that embeds the reward message count. Colours and text sizes all come from resources.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import androidx.compose.ui.Modifier
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class WatchAdsItemColumnContent(
    private val rewardAdMessageCount:String
):@Composable (ColumnScope) -> Unit{
    @Composable
    override fun invoke(scope: ColumnScope) {
        TextWithFontWeight(
            text = stringResource(R.string.getFreeMessage_watchAd_title),
            color = colorResource(R.color.textColor_all_title),
            fontSize = getTextSizeResource(
                R.dimen.textSize_getFreeMessage_all_title
            )
        )
        // The spacer reuses the subtitle margin of the credit-offering item, so changing that
        // dimension also moves this subtitle.
        CreateCharUtils.addHeightSpacer(R.dimen.marginTop_getFreeMessage_creditOfferingItem_subTitle, Modifier)
        // rewardAdMessageCount is the format argument of the subtitle string, so the string
        // resource needs a placeholder for it.
        TextWithLineHeight(
            text = stringResource(R.string.getFreeMessage_watchAd_subTitle,rewardAdMessageCount),
            color = colorResource(R.color.textColor_getFreeMessage_all_subTitle),
            fontSize = getTextSizeResource(
                R.dimen.textSize_getFreeMessage_all_subTitle
            )
        )
    }
}
