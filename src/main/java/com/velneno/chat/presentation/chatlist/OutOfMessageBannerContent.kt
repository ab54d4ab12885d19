package com.velneno.chat.presentation.chatlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

// Title and subtitle of the banner shown when the user has run out of messages.
internal val outOfMessageBannerContent: @Composable ColumnScope.() -> Unit = {
    val title = stringResource(R.string.chatList_outOffMessageBanner_title)
    val titleSize = textSizeResource(R.dimen.textSize_chatList_outOfMessageBanner_title)
    TextWithFontWeight(
        text = title,
        color = colorResource(R.color.textColor_chatList_outOfMessageBanner),
        fontSize = titleSize,
    )
    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_chatList_outOfMessageBanner_subTitle)))
    val subTitle = stringResource(R.string.chatList_outOffMessageBanner_subTitle)
    val subTitleSize = textSizeResource(R.dimen.textSize_chatList_outOfMessageBanner_subTitle)
    TextWithLineHeight(
        text = subTitle,
        color = colorResource(R.color.textColor_chatList_outOfMessageBanner),
        fontSize = subTitleSize,
    )
}
