package com.velneno.onboarding.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.velneno.character.presentation.createChar.GradientCacheDrawer
import com.velneno.character.presentation.createChar.addHeightSpacer
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.shimmerEffectDefault
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity

@Composable
internal fun BaseOnboardingScreen(
    title: String,
    subtitle: String,
    onClickActionButton: () -> Unit,
    enabled: Boolean,
    isLastStep: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // The background is applied before the horizontal padding and safe-drawing insets, so the
    // color fills the whole area, including under system bars, while the children are inset by
    // both.
    MaxSizeColumn(
        modifier = Modifier
            .background(
                color = colorResource(R.color.bgColor_onboarding_parentView),
            )
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_onboarding_parentView))
            .safeDrawingPadding(),
    ) {
        // Spacing around each piece comes from dimension resources, so these spacers set the whole
        // vertical rhythm of every onboarding step.
        addHeightSpacer(R.dimen.marginTop_onboarding_title)
        Text(
            text = title,
            fontSize = getTextSizeResource(R.dimen.textSize_onboarding_title),
            color = colorResource(R.color.textColor_onboarding_title)
        )

        addHeightSpacer(R.dimen.marginTop_onboarding_subtitle)

        TextWithLineHeight(
            text = subtitle,
            fontSize = getTextSizeResource(R.dimen.textSize_onboarding_subtitle),
            color = colorResource(R.color.textColor_onboarding_subtitle)
        )

        // The same margin sits above and below the content slot, so the slot is centered between
        // the subtitle and the button.
        addHeightSpacer(R.dimen.marginVertical_onboarding_mainContent)

        content()

        addHeightSpacer(R.dimen.marginVertical_onboarding_mainContent)

        // The button label is the finish text only when isLastStep is true; otherwise it is the
        // generic next text. `enabled` decides whether the button accepts taps, which lets a step
        // block progress until its own input is valid.
        FilledButton(
            modifier = Modifier.fillMaxWidth(1f),
            text = if (isLastStep) stringResource(R.string.onboarding_finishOnboard_button) else stringResource(
                R.string.all_next
            ),
            enabled = enabled,
            onClick = onClickActionButton
        )

        addHeightSpacer(R.dimen.marginBottom_onboarding_button)

    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ImageOption(
    name: String,
    thumbnailUrl: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    val context = LocalContext.current
    // Taps have no ripple, so the selected overlay and icon are the only visual feedback of a tap.
    val clickableModifier = remember { Modifier.noRippleClickable(enabled = true, onClick = onSelect) }
    // Clipping comes before aspectRatio(1f), so the rounded corners apply to the square tile, and
    // every child drawn inside, including the overlay, is cut to that shape.
    MaxWidthBox(
        modifier = clickableModifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
            .aspectRatio(1f),
    ) {
        // Loading and failure use the same placeholder drawable, so a failed load looks like a
        // tile that is still loading. A cached draw block from GradientCacheDrawer is layered onto
        // the image's drawing.
        GlideImage(
            model = thumbnailUrl,
            contentDescription = "",
            modifier = Modifier.matchParentSize().drawWithCache(GradientCacheDrawer(context, 2)),
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { builder -> builder.addListener(MyRequestImageListener()) } }
        )

        // Box children draw in order, so the overlay covers the image, the icon sits above the
        // overlay, and the name, drawn last, stays on top whether or not the tile is selected.
        if (selected) {
            Box(
                modifier = Modifier.matchParentSize().background(
                    color = colorResource(R.color.bgColor_onboarding_listOption_imageOption_selectedOverlay)
                )
            )

            // With tint set to Color.Unspecified, the icon keeps the vector's own colors instead
            // of taking the content color.
            Icon(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(dimensionResource(R.dimen.paddingAll_onboarding_listOption_imageOption_selectedIcon)),
                imageVector = ImageVector.vectorResource(R.drawable.ic_selected_onboarding_type),
                contentDescription = "",
                tint = Color.Unspecified,
            )
        }

        TextWithFontWeight(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(dimensionResource(R.dimen.paddingAll_onboarding_listOption_imageOption_text)),
            text = name,
            fontSize = getTextSizeResource(R.dimen.textSize_onboarding_listOption_imageOption),
            color = colorResource(R.color.textColor_onboarding_listOption_imageOption)
        )
    }
}

/**
 * Mirrors ImageOption's clip radius and 1:1 aspect so a grid of shimmering placeholders occupies
 * the same space as the loaded tiles.
 */
@Composable
internal fun ImageOptionPlaceholder() {
    Box(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
            .aspectRatio(1f)
            .fillMaxWidth(1f)
            .shimmerEffectDefault(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
    )

}

@Composable
internal fun TextOptionBackground() {
    MaxWidthBox(
        modifier = Modifier
            .background(
                color = colorResource(R.color.bgColor_onboarding_listOption_textOption),
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
            .shimmerEffectDefault(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
            .padding(dimensionResource(R.dimen.paddingAll_onboarding_listOption_textOption)),
        alignment = Alignment.Center
    ) {

    }
}

/**
 * Text choice tile. Its background and padding match TextOptionBackground, so the placeholder and
 * the loaded tile share the same look.
 */
@Composable
internal fun TextOption(
    content: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    val clickableModifier = remember { Modifier.noRippleClickable(enabled = true, onClick = onSelect) }
    // The border is always attached at 1.dp; only its color depends on `selected`, so selecting a
    // tile changes its outline, not its layout.
    MaxWidthBox(
        modifier = clickableModifier
            .background(
                color = colorResource(R.color.bgColor_onboarding_listOption_textOption),
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
            .border(
                width = 1.dp,
                color = if (selected) {
                    colorResource(R.color.strokeColor_onboarding_listOption_textOption_selected)
                } else {
                    Color.Unspecified
                },
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_onboarding_listOption_option)
                )
            )
            .padding(dimensionResource(R.dimen.paddingAll_onboarding_listOption_textOption)),
        alignment = Alignment.Center
    ) {
        // The text is centered by the box's Center alignment, so long content wraps inside the
        // padded tile.
        TextWithFontWeight(
            text = content,
            fontSize = getTextSizeResource(R.dimen.textSize_onboarding_listOption_textOption),
            color = colorResource(R.color.textColor_onboarding_listOption_textOption)
        )
    }
}

/**
 * The option's image asked for as a square of [size] pixels, as avatar URLs are.
 */
internal fun OnboardingPreferredTypeDomainEntity.imageUrl(size: Int): String = "$thumbnail?w=$size&h=$size"
