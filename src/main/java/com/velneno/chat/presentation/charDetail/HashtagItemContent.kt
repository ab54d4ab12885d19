/*
 * Draws one hashtag chip as a lazy-list item. The invoke extension takes the hashtag string at the
 * index and shows it as letter-spaced text on a rounded background. The colors, corner radius,
 * paddings and text size all come from charDetail tabProfile hashtags resources, so the chip is
 * restyled in resources rather than here.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class HashtagItemContent(
    private val hashtags: List<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws if index is outside hashtags.
        val title = hashtags[index]
        // Background is applied before padding, so the rounded colored shape covers the padding
        // area and the text sits inset within it.
        TextWithLetterSpacing(
            text = title,
            modifier = Modifier
                .background(
                    colorResource(R.color.bgColor_charDetail_tabProfile_hashtags),
                    RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_charDetail_tabProfile_hashtags))
                )
                .padding(
                    vertical = dimensionResource(R.dimen.paddingVertical_charDetail_tabProfile_hashtags),
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail_tabProfile_hashtags)
                ),
            fontSize = getTextSizeResource(R.dimen.textSize_charDetail_tabProfile_hashtags),
            color = colorResource(R.color.textColor_charDetail_tabProfile_hashtags)
        )
    }
}
