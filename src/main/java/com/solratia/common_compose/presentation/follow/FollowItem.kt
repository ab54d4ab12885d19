/*
 * Draws one row of a user list with three parts: a round avatar, the user's display name and
 * handle, and an optional follow button. Tapping the row reports the user's id through `onClick`.
 * The button instead hands the whole user to `onFollowClick`. The avatar is requested at its
 * on-screen pixel size, with a placeholder shown while it loads and if loading fails. The button's
 * label and style come from `user.isFollowing`, and the row changes only when the caller passes in
 * an updated user.
 */
package com.solratia.common_compose.presentation.follow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * Passing null for `onFollowClick` leaves the button out entirely. `enabled` only controls the row
 * tap, not the button.
 */
@Composable
fun FollowItem(
    user: UserDomainEntity,
    onFollowClick: ((UserDomainEntity) -> Unit)?,
    enabled: Boolean = true,
    onClick: (String) -> Unit,
) {
    // Read outside the row content so the dp image size can be converted to pixels below.
    val density = LocalDensity.current

    MaxWidthRow(
        modifier = Modifier
            .noRippleClickable(enabled) { onClick(user.id) }
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_followItem_parentView),
                vertical = dimensionResource(R.dimen.paddingVertical_followItem_parentView),
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBy_followItem_parentView)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pixel size lets the avatar URL ask for an image matching the displayed size. For
        // example, a 48dp size at density 2.0 gives 96f, which is truncated to 96.
        val imageSizePx = with(density) { dimensionResource(R.dimen.size_followItem_userImage).toPx() }
        // Loading and failure use the same placeholder drawable, so a broken URL looks the same as
        // one still loading.
        GlideImage(
            model = user.profile.avatarUrl(imageSizePx.toInt()),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_followItem_userImage))
                .clip(CircleShape)
            ,
            loading = placeholder(R.drawable.avatar_placeholder),
            failure = placeholder(R.drawable.avatar_placeholder),
            transition = MyCrossFade,
        ) {
            // The modifier clips the avatar to a circle, and the request is also given crop
            // transforms here.
            it.circleCrop().centerCrop()
        }

        // Weight with fill set to true makes the text column take all width left over after the
        // avatar and the fixed-width button. Long names are then ellipsized instead of pushing the
        // button off the row.
        Column(
            modifier = Modifier
                .weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextWithFontWeight(
                text = user.profile.displayName,
                color = colorResource(R.color.textColor_followItem_displayAndUniqueName),
                fontSize = getTextSizeResource(id = R.dimen.textSize_followItem_displayName),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // A blank unique name gives an empty string instead of a bare "@". For example, "anna"
            // becomes "@anna", while "  " becomes "".
            TextWithLineHeight(
                text = user.profile.uniqueName.takeIf { it.isNotBlank() }?.let { "@${it}" }.orEmpty(),
                color = colorResource(R.color.textColor_followItem_displayAndUniqueName),
                fontSize = getTextSizeResource(id = R.dimen.textSize_followItem_userName),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Both button styles call the same callback with the whole user, so the caller decides
        // what to do based on the current `isFollowing` value.
        if (onFollowClick != null) {
            if (user.isFollowing)
                NeutralTonalTextButton(
                    modifier = Modifier.width(dimensionResource(R.dimen.width_followItem_button)),
                    text = stringResource(R.string.followItem_followingUser),
                    singleLine = true,
                    onClick = {
                    onFollowClick(user)
                })
            else FilledButton(
                modifier = Modifier.width(dimensionResource(R.dimen.width_followItem_button)),
                text = stringResource(R.string.followItem_followUser),
                singleLine = true,
                onClick = {
                    onFollowClick(user)
                }
            )
        }
    }
}
