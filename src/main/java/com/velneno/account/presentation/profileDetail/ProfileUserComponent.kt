/*
 * Composable pieces for a user profile screen: an empty-list message with an optional action, two
 * button rows that pair an action with a share button, an avatar-and-metrics overview, and the
 * share icon button itself. Both button rows use IntrinsicSize.Min height, so the action button's
 * fillMaxHeight resolves to the height of its tallest sibling. The overview reads follower,
 * following and created-character counts plus avatar and display name from a UserDomainEntity.
 * Only follower and following respond to taps, through callbacks from the caller.
 * generateProfileInviteLink is plain, non-composable code: it configures an AppsFlyer invite link
 * with the user's id, referral code and profile data, then opens the system share sheet once
 * generation returns.
 */
package com.velneno.account.presentation.profileDetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.NeutralTonalButton
import com.solratia.common_compose.presentation.component.FilledContentButton
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * Lays out a centered title, a description and an optional text button. onClickButton must always
 * be supplied, even when buttonText is null and no button is drawn.
 */
@Composable
internal fun EmptyListCharacters(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    buttonText: String?,
    onClickButton:() -> Unit
) {
    // The top padding comes before the spacedBy gap, so the gap applies only between the title,
    // description and button, not above the title.
    MaxSizeColumn(
        modifier = modifier
            .padding(top = dimensionResource(R.dimen.marginTop_profileUser_listChar_emptyList_parentView)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBetween_profileUser_listChar_emptyList_parentView)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is held to one line with an ellipsis. The description below has no maxLines,
        // so it wraps and is center-aligned instead.
        TextWithLineHeight(
            text = title,
            color = colorResource(R.color.textColor_all_title),
            fontSize = textSizeResource(R.dimen.textSize_body1_compose),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        TextWithLineHeight(
            text = description,
            color = colorResource(R.color.textColor_all_sub),
            fontSize = textSizeResource(R.dimen.textSize_body2_compose),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        // A null buttonText removes the button entirely rather than disabling it.
        if (buttonText != null) {
            TextButton(
                text = buttonText,
                fontSize = textSizeResource(R.dimen.textSize_body2_compose),
                onClick = onClickButton
            )
        }
    }
}

/**
 * Chooses one of three left-hand buttons: a disabled, empty button for the user's own profile, a
 * tonal "following" button, or a filled button when not following. Both non-self variants call the
 * same onClickFollowButton, so the caller decides between follow and unfollow from its own state.
 */
@Composable
internal fun FollowAndShareProfile(
    isFollowing: Boolean,
    isSelf: Boolean,
    onClickShareProfile: () -> Unit,
    onClickFollowButton: () -> Unit
) {
    // Without IntrinsicSize.Min, fillMaxHeight on the action button could stretch to all the
    // height the parent allows instead of matching the share icon button.
    MaxWidthRow(
        modifier = Modifier.height(IntrinsicSize.Min)
    ) {
        // The empty content lambda leaves this button with no label.
        if (isSelf) {
            // Shown disabled: clicking does nothing
            NeutralTonalButton(
                modifier = Modifier.fillMaxHeight().weight(1f).align(Alignment.CenterVertically),
                enabled = false,
                onClick = {}
            ) {}
        } else {
            if (isFollowing){
                NeutralTonalButton(
                    modifier = Modifier.fillMaxHeight().weight(1f).align(Alignment.CenterVertically),
                    onClick = onClickFollowButton,
                    content = ProfileUserComponentSingletons.followingButton
                )
            }else{
                FilledContentButton(
                    modifier = Modifier.weight(1f).fillMaxHeight().align(Alignment.CenterVertically),
                    onClick = onClickFollowButton
                )
            }
        }
        // Uses the same gap dimension as MyPersonaAndShareProfile, so the share button sits the
        // same distance from its neighbour in both rows.
        Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_profileUser_shareProfile_button)))
        shareProfileButton(onClickShareProfile)
    }
    // This Spacer is emitted after the row, into whatever layout hosts this composable, not inside
    // the row.
    Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_profileUser_followAndShareProfile)))
}

/**
 * Stacks a value above its label. Both are single-line with the same font size and differ only in
 * colour. fillMaxHeight lets a clickable modifier passed in by the caller cover the full row
 * height, not just the text.
 */
@Composable
internal fun metricUserItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String
) {
    Column(
        modifier = modifier
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextWithLineHeight(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = colorResource(R.color.textColor_profileUser_metricUserItem_value),
            fontSize = textSizeResource(R.dimen.textSize_profileUser_metricUserItem_content),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_profileUser_metricUserItem_content)))
        TextWithLineHeight(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = colorResource(R.color.textColor_profileUser_metricUserItem_label),
            fontSize = textSizeResource(R.dimen.textSize_profileUser_metricUserItem_content),
        )
    }
}

/**
 * The variant used in place of FollowAndShareProfile, with a persona text button as the left-hand
 * action. Like that row, it appends its own bottom Spacer outside the row.
 */
@Composable
internal fun MyPersonaAndShareProfile(
    onClickCreatePersona: () -> Unit,
    onClickShareProfile: () -> Unit
) {
    MaxWidthRow(
        modifier = Modifier.height(IntrinsicSize.Min)
    ) {
        NeutralTonalTextButton(
            modifier = Modifier.fillMaxHeight().weight(1f),
            onClick = onClickCreatePersona,
            text = stringResource(R.string.profileUser_myPersona),
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_profileUser_shareProfile_button)))
        shareProfileButton(onClickShareProfile)
    }
    Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_profileUser_myPersonaAndShareProfile)))
}


/**
 * Emits the avatar-and-metrics row, then spacers and the display name as siblings, so it expects a
 * vertically stacking parent.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ProfileUserOverView(
    userDetail: UserDomainEntity,
    onClickFollowerMetric: () -> Unit,
    onClickFollowingMetric: () -> Unit,
) {
    MaxWidthRow(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same placeholder is used while loading and on failure, so a missing or broken avatar
        // URL still shows an image. The identity requestBuilderTransform is remembered so that the
        // same lambda instance is passed on every recomposition.
        GlideImage(
            model = userDetail.profile.avatar,
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_profileUser_profileOverview_avatar))
                .clip(CircleShape),
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { it } }
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.marginEnd_profileUser_profileOverview_avatar)))
        // This row takes the width left after the avatar and spacer. Each metric has weight 1f, so
        // the three split that width equally once the two dividers are measured.
        Row(
            modifier = Modifier.fillMaxHeight().weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Counts are shown through toString() with no grouping, e.g. 12500 followers displays
            // as "12500". If it grows wide, the single-line text ellipsizes.
            metricUserItem(
                modifier = Modifier.weight(1f).clickable { onClickFollowerMetric() },
                label = stringResource(R.string.profileUser_profileOverview_followerMetric),
                value = userDetail.statistic.totalFollowers.toString()
            )
            // The divider spans the row height minus the vertical padding. The horizontal padding
            // sets the gap between neighbouring metrics.
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_profileUser_profileOverview_metrics_divider),
                        vertical = dimensionResource(R.dimen.paddingVertical_profileUser_profileOverview_metrics_divider)
                    ),
                thickness = dimensionResource(R.dimen.divider_profileUser_profileOverview_metrics),
                color = colorResource(R.color.dividerColor_profileUser_profileOverview_metrics)
            )
            metricUserItem(
                modifier = Modifier.weight(1f).clickable { onClickFollowingMetric() },
                label = stringResource(R.string.profileUser_profileOverview_followingMetric),
                value = userDetail.statistic.totalFollowings.toString()
            )
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_profileUser_profileOverview_metrics_divider),
                        vertical = dimensionResource(R.dimen.paddingVertical_profileUser_profileOverview_metrics_divider)
                    ),
                thickness = dimensionResource(R.dimen.divider_profileUser_profileOverview_metrics),
                color = colorResource(R.color.dividerColor_profileUser_profileOverview_metrics)
            )
            // The created-characters metric has no clickable modifier, so tapping it does nothing.
            metricUserItem(
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.profileUser_profileOverview_characterMetric),
                value = userDetail.statistic.totalCreatedCharacters.toString()
            )
        }
    }

    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_profileUser_profileOverview_displayName)))
    // The display name is drawn with no maxLines here, so long names are not truncated by this
    // call.
    TextWithFontWeight(
        text = userDetail.profile.displayName,
        color = colorResource(R.color.textColor_profileUser_profileOverview_displayName),
        fontSize = textSizeResource(R.dimen.textSize_profileUser_profileOverview_displayName)
    )
    Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_profileUser_profileOverview)))
}

@Composable
internal fun shareProfileButton(
    onClick:() -> Unit
) {
    // clip runs before background, so the neutral tonal fill is cut to the rounded corners. The
    // RectangleShape background simply fills the clipped area.
    IconButton(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_profileUser_shareProfile_button)
                )
            )
            .background(
                colorResource(R.color.backgroundColor_all_neutralButton_tonal),
                RectangleShape
            ),
        onClick = onClick
    ) {
        Icon(Icons.Default.Share, contentDescription = null)
    }
}

/**
 * Generate deep link user
 * */
internal fun generateProfileInviteLink(
    context: Context,
    user: UserDomainEntity
) {
    // Opens the system share sheet with the generated link
    val onGenerateInviteLinkSuccess: (String?) -> Unit = { link ->
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // A plain-text SEND intent carries only the link. If the link is null, the extra is
            // null too.
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        context.startActivity(Intent.createChooser(shareIntent, null))
    }
    // Errors are not reported here; the listener below falls back to sharing the long link.
    val onGenerateInviteLinkError: (String?) -> Unit = { }
    // generateInviteUrl returns a LinkGenerator, and the apply block sets channel, campaign, brand
    // domain and referrer on it before any link is requested.
    val linkGenerator = ShareInviteHelper.generateInviteUrl(context).apply {
        this.setChannel("app")
        this.setCampaign("share_user")
        this.setBrandDomain(context.getString(R.string.appsflyer_brand_domain))
        this.setReferrerCustomerId(user.id)
        this.addParameter(
            "af_dp",
            Uri.Builder()
                .scheme(context.getString(R.string.bundle_url_scheme))
                .authority(context.getString(R.string.velneno_chat_host))
                .appendPath("user")
                .appendPath(user.id)
                .build()
                .toString()
        )
        // Marks the link to force the deep link, and sets the media source to the same "app" value
        // as the channel above.
        this.addParameter("af_force_deeplink", "true")
        this.addParameter("pid", "app")
        this.addParameter("deep_link_value", "user")
        // The referral code goes in af_sub1. deep_link_sub4 to sub6 carry the user's id, display
        // name and avatar as link parameters.
        this.addParameter("af_sub1", user.referral.code)
        this.addParameter("deep_link_sub4", user.id)
        this.addParameter("deep_link_sub5", user.profile.displayName)
        this.addParameter("deep_link_sub6",user.profile.avatar)
    }
    // Generation is asynchronous. The share sheet opens from the callback, not when this function
    // returns.
    linkGenerator.generateLink(context, object : LinkGenerator.ResponseListener {
        override fun onResponse(link: String?) {
            onGenerateInviteLinkSuccess(link)
        }

        // The error callback is a no-op, so each failure still opens the share sheet with the
        // no-argument generateLink() result from the same configured generator.
        override fun onResponseError(error: String?) {
            onGenerateInviteLinkError(error)
            onGenerateInviteLinkSuccess(linkGenerator.generateLink())
        }
    })
}
