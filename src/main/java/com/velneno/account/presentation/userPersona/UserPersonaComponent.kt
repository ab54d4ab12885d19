/*
 * Renders one row in a list of user personas: a circular avatar, the display name with an optional
 * default badge, a one-line self description, and a trailing more button. The avatar is requested
 * from Glide at the pixel size it is drawn at, so the URL built by avatarUrl matches the on-screen
 * size. The more button writes its root position and its drawn size into two remembered state
 * values during layout and drawing. A click then reads both values and hands the caller a point in
 * root pixel coordinates. The button must be laid out and drawn before that point is accurate.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserPersonaDomainEntity

/**
 * Stateless apart from the button's measured geometry: isDefault only decides whether the badge is
 * shown, and onClick receives a root-relative pixel offset rather than the persona itself.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserPersonaItem(
    userPersona: UserPersonaDomainEntity,
    isDefault: Boolean,
    onClick: (Offset) -> Unit
) {
    // used for more card
    val density = LocalDensity.current
    // Root-relative top-left of the more button, refreshed each time it is placed; it stays
    // Offset.Zero until the first placement.
    var topOffset by remember { mutableStateOf(Offset.Zero) }
    // Pixel size of the more button, taken from the graphics layer; it stays Size.Zero until that
    // layer has run, so an early click would report no height.
    var elementSize by remember { mutableStateOf(Size.Zero) }
    // IntrinsicSize.Min sizes the row to the smallest height its children need, rather than
    // letting it grow to fill the available height.
    MaxWidthRow(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(
                start = dimensionResource(R.dimen.paddingStart_listPersonas_userPersonaItem_parentView),
                end = dimensionResource(R.dimen.paddingVertical_listPersonas_userPersonaItem_parentView),
                top = dimensionResource(R.dimen.paddingVertical_listPersonas_userPersonaItem_parentView)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val avatarSizeInDp = dimensionResource(id = R.dimen.size_listPersona_userPersonaItem_avatar)
        // Converts the avatar's dp size to whole pixels for the image request, for example 48dp at
        // density 2.625 gives 126.0 and then 126; toInt drops any fraction.
        val avatarRequestSize = with(density) { avatarSizeInDp.toPx() }.toInt()

        GlideImage(
            modifier = Modifier
                .size(avatarSizeInDp)
                .clip(CircleShape),
            model = userPersona.avatarUrl(avatarRequestSize),
            transition = MyCrossFade,
            contentDescription = null,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            requestBuilderTransform = remember { { it } }
        )
        // Weight 1 with fill takes all width left between the avatar and the button, which pushes
        // the button to the row's end.
        Column(
            modifier = Modifier
                .weight(1F, true)
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_listPersonas_userPersonaItem_mainContent),
                    vertical = dimensionResource(R.dimen.paddingVertical_listPersonas_userPersonaItem_mainContent)
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_listPersonas_userPersonaItem_mainContent)),
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextWithFontWeight(
                    text = userPersona.displayName,
                    modifier = Modifier.weight(1F, false),
                    color = colorResource(R.color.textColor_all_title),
                    fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The spacer and badge exist only for the default persona, so other rows have no
                // gap after the name.
                if (isDefault) {
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_listPersona_userPersonaItem_displayName)))
                    // Modifier order matters here: the first vertical padding is space outside the
                    // rounded background, and the second padding is inset inside it around the
                    // label text.
                    TextWithLetterSpacing(
                        text = stringResource(id = R.string.listPersona_userPersonaItem_defaultLabel),
                        modifier = Modifier
                            .padding(
                                vertical = dimensionResource(R.dimen.paddingVertical_listPersonas_userPersonaItem_defaultLabel)
                            )
                            .background(
                                shape = RoundedCornerShape(
                                    dimensionResource(R.dimen.cornerRadius_listPersonas_userPersonaItem_defaultLabel)
                                ),
                                color = colorResource(id = R.color.bgColor_listPersona_userPersonaItem_defaultLabel)
                            )
                            .padding(
                                horizontal = dimensionResource(R.dimen.paddingHorizontal_listPersonas_userPersonaItem_defaultLabel),
                                vertical = dimensionResource(R.dimen.paddingVertical_listPersonas_userPersonaItem_defaultLabel)
                            ),
                        color = colorResource(id = R.color.textColor_listPersona_userPersonaItem_defaultLabel),
                        fontSize = getTextSizeResource(R.dimen.textSize_listPersonas_userPersonaItem_defaultLabel)
                    )
                }
            }

            // Clipped to one line with an ellipsis, like the name, so every row keeps the same
            // height whatever the description length.
            TextWithLineHeight(
                text = userPersona.selfDescription,
                color = colorResource(R.color.textColor_all_sub),
                fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // For example, if the button sits at (300, 120) in the root with a height of 48 px, the
        // click reports (300, 168).
        IconButton(
            modifier = Modifier
                .onGloballyPositioned { topOffset = it.positionInRoot() }
                .graphicsLayer { elementSize = size },
            // reports the point just below the button so the menu can be anchored there
            onClick = { onClick(Offset(topOffset.x, topOffset.y + elementSize.height)) },
            content = {
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_more_horiz),
                    contentDescription = null,
                    tint = colorResource(R.color.iconTint_all_primary)
                )
            },
        )
    }
}
