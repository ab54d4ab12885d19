/*
 * Draws a dismissible promo banner inside a parent Box as three layers in declaration order: a
 * full-width background image, a text column pinned top-start, and a close button pinned top-end.
 * Later children are drawn over earlier ones, so the column and button sit on the artwork. The
 * composable keeps no state of its own. A tap on the close button is only forwarded to
 * onCloseClick, so removing the banner is up to whoever calls this.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun BoxScope.BannerBecomeToVelneNoStarContent(onCloseClick: () -> Unit) {

    // Crop scales the drawable to cover its bounds and cuts off whatever overflows, so the artwork
    // keeps its aspect ratio instead of stretching to the banner's shape.
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.banner_account_become_to_star),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    )
    // The column takes 60% of the Box width before padding, for example 216dp of a 360dp banner.
    // This leaves the right side free for the artwork and the close button, so the end padding can
    // stay at zero.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .padding(
                start = dimensionResource(R.dimen.paddingStart_profileUser_banner_becomeToStar_groupContent),
                top = dimensionResource(R.dimen.paddingVertical_profileUser_banner_becomeToStar_groupContent),
                end = 0.dp,
                bottom = dimensionResource(R.dimen.paddingVertical_profileUser_banner_becomeToStar_groupContent)
            )
            .align(Alignment.TopStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // Color.Unspecified turns off tinting, so the premium icon keeps the colours of its own
        // drawable.
        Icon(
            ImageVector.vectorResource(id = R.drawable.ic_premium),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_profileUser_banner_becomeToStar_icon)),
            tint = Color.Unspecified
        )
        // The title is held to a single line and a longer translation ends in an ellipsis rather
        // than pushing the description down.
        TextWithFontWeight(
            text = stringResource(R.string.profileUser_banner_becomeToStar_title),
            color = colorResource(R.color.textColor_profileUser_banner_becomeToStar_content),
            fontSize = textSizeResource(R.dimen.textSize_body1_compose),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The description gets up to two lines before it is ellipsized. The font style is passed
        // as the raw Int value of FontStyle.Normal rather than as the FontStyle object.
        TextWithLineHeight(
            text = stringResource(R.string.profileUser_banner_becomeToStar_description),
            color = colorResource(R.color.textColor_profileUser_banner_becomeToStar_content),
            fontSize = textSizeResource(R.dimen.textSize_body3_compose),
            overflow = TextOverflow.Ellipsis,
            fontStyle = FontStyle.Normal.value,
            maxLines = 2,
        )
    }
    // The button is declared last, so it is drawn above the image and the column, and its taps are
    // not covered by them.
    IconButton(
        onClick = onCloseClick,
        Modifier.align(Alignment.TopEnd)) {
        // These arguments are positional: null is the content description and the final colour is
        // the tint.
        Icon(
            ImageVector.vectorResource(R.drawable.ic_close),
            null,
            modifier = Modifier.size(
                dimensionResource(R.dimen.size_profileUser_banner_becomeToStar_closeIcon)
            ),
            colorResource(R.color.color_profileUser_banner_becomeToStar_close)
        )
    }
}
