/*
 * Draws a small badge: the given text on a rounded, coloured background with horizontal and
 * vertical padding, all sizes and colours taken from resources. The class is itself a composable
 * function of a String, so an instance can be passed directly as the content of an
 * InlineTextContent, as RewardInterAdContent does for the beta badge in its title.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The badge text is fixed at construction, so one instance draws the same label each time its
 * inline slot is laid out.
 */
class BetaLabelContent(val text: String) : @Composable (String) -> Unit {
    @Composable
    override fun invoke(id: String) {
        // The padding is chained after the background, so the coloured rounded shape also covers
        // it.
        TextWithLineHeight(
            text,
            Modifier
                .background(
                    colorResource(R.color.background_getFreeMessage_betaLabel),
                    RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_getFreeMessage_betaLabel))
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_getFreeMessage_betaLabel),
                    vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_betaLabel)
                ),
            colorResource(R.color.textColor_getFreeMessage_settingRewardInterAd_betaLabel),
            getTextSizeResource(R.dimen.textSize_getFreeMessage_settingRewardInterAd_betaLabel)
        )
    }
}
