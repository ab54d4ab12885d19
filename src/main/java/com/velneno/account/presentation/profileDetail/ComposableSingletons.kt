/*
 * Holds Compose UI fragments for the user profile screens as lambdas stored in two singleton
 * objects. Each val is built once, when its object is first initialized, so callers that pass
 * these lambdas as slot content get the same instance every time. The first object supplies the
 * follow, following and share-profile button contents. The second supplies toolbar and banner
 * icons plus the placeholder and loading rows for lazy lists. Every icon here passes a null
 * content description, so accessibility services treat it as decorative.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.character.CharacterItemPlaceholder
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Button content for the profile header, where the follow and following states differ only in
 * icon, label text and tint color.
 */
internal object ProfileUserComponentSingletons {
    /**
     * No-op slot content that fills a parameter requiring a composable while drawing nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Lays out a check icon, a spacer and the following label in a row, with the icon and the text
     * sharing the neutral tonal color. As a RowScope extension it can only run inside a Row, which
     * followingButton provides.
     */
    val followingButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_check
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.textColor_all_neutralButton_tonal
            )
        )
        CreateCharUtils.addWidthSpacer(
            R.dimen.marginStart_profileUser_shareProfile_button,
            modifier = Modifier
        )
        TextWithFontWeight(
            text = stringResource(R.string.profileOther_followButton_following),
            color = colorResource(R.color.textColor_all_neutralButton_tonal),
            fontSize = getTextSizeResource(R.dimen.textSize_body1_compose)
        )
    }

    /**
     * Centers the following content both ways inside MaxWidthRow, so the icon and label sit in the
     * middle of the row.
     */
    val followingButton: @Composable () -> Unit = {
        MaxWidthRow(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = followingButtonContent
        )
    }

    /**
     * Mirrors followingButtonContent with the follow-user icon, the follow label and the
     * filled-button color. It uses the same spacer dimension, so both button states keep the same
     * gap.
     */
    val followButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_follow_user
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.textColor_all_button_filled
            )
        )
        CreateCharUtils.addWidthSpacer(
            R.dimen.marginStart_profileUser_shareProfile_button,
            modifier = Modifier
        )
        TextWithFontWeight(
            text = stringResource(R.string.profileOther_followButton_follow),
            color = colorResource(R.color.textColor_all_button_filled),
            fontSize = getTextSizeResource(R.dimen.textSize_body1_compose)
        )
    }

    val followButton: @Composable () -> Unit = {
        MaxWidthRow(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = followButtonContent
        )
    }

    /**
     * Uses the profile-specific share tint rather than a shared button color.
     */
    val shareProfileIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_share_profile
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.iconTint_profileUser_button_shareProfile
            )
        )
    }
}

/**
 * Icons and lazy-list row content for the profile screen itself.
 */
internal object ProfileUserScreenSingletons {
    /**
     * Loads the drawable through ImageVector.vectorResource, unlike the painterResource calls
     * above, so the resource must be a vector drawable.
     */
    val notificationIcon: @Composable () -> Unit = {
        val resId = R.drawable.ic_notification
        Icon(
            imageVector = ImageVector.vectorResource(
                id = resId
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.iconTint_all_primary
            )
        )
    }

    val settingIcon: @Composable () -> Unit = {
        val resId = R.drawable.ic_setting_app
        Icon(
            imageVector = ImageVector.vectorResource(
                id = resId
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.iconTint_all_primary
            )
        )
    }

    /**
     * Uses a banner-specific tint, unlike the primary tint on the toolbar icons.
     */
    val closeBannerIcon: @Composable () -> Unit = {
        val resId = R.drawable.ic_close
        Icon(
            imageVector = ImageVector.vectorResource(
                id = resId
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.iconTint_profileUser_banner_becomeToStar_close
            )
        )
    }

    /**
     * The Int parameter receives the index from a lazy list's indexed items call but is ignored,
     * so every index shows the same placeholder.
     */
    val placeholderItems: @Composable LazyItemScope.(Int) -> Unit = {
        CharacterItemPlaceholder()
    }

    /**
     * A single footer row that shows a progress bar, given null as its only argument.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        ProgressBar(null)
    }

    /**
     * Same content as placeholderItems, kept as a separate lambda instance for a second list.
     */
    val secondPlaceholderItems: @Composable LazyItemScope.(Int) -> Unit = {
        CharacterItemPlaceholder()
    }

    val secondLoadingItem: @Composable LazyItemScope.() -> Unit = {
        ProgressBar(null)
    }
}
