/*
 * Renders one character row in the explore search results: a rounded avatar fetched with Glide at
 * the pixel size it is drawn at, followed by a column with the character's name and a short
 * description. The whole padded row is one click target that reports the character to
 * onClickCharacter. The pixel size comes from the same dimension resource that sizes the image on
 * screen, so the request and the drawn box stay in step.
 */
package com.velneno.explore.presentation.search

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.replaceUserPlaceholder
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavOptionsConfigurator

/**
 * The second argument passed to onClickCharacter is always false from this composable.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CharacterSearchItem(character: CharacterDomainEntity, onClickCharacter: (CharacterDomainEntity, Boolean) -> Unit, ) {
    // The click modifier is kept until the character or callback changes
    val clickModifier = remember(character, onClickCharacter) {
        // The remember is keyed on the character and callback, so a recomposition with new ones
        // rebuilds the modifier.
        Modifier.noRippleClickable(true) { onClickCharacter(character, false) }
    }
    // Density is read from the composition here and used inside the row to turn the avatar size
    // from dp into pixels.
    val density = LocalDensity.current
    // Avatar, gap and text column are vertically centered; padding is applied after the click
    // modifier, so the padded margin is part of the clickable area too.
    MaxWidthRow(
        modifier = clickModifier
            .padding(
                horizontal = dimensionResource(
                    R.dimen.paddingHorizontal_exploreSearch_item
                ), vertical = dimensionResource(
                R.dimen.paddingVertical_exploreSearch_item
            )
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image is requested at the on-screen pixel size
        val imageSizePx = with(density) {
            // Example: a 45dp size at density 1.5 gives 67.5f, which toInt() below cuts to 67 for
            // the avatar URL.
            dimensionResource(
                R.dimen.size_exploreSearch_characterImage
            ).toPx()
        }
        // The same placeholder drawable shows while loading and after a failed load, and the image
        // is clipped to a rounded square. The request builder transform is remembered without
        // keys, so one lambda lives for the whole composition; each time it runs it builds a
        // NavOptionsConfigurator with 28, applies it to the builder and casts the result back to
        // RequestBuilder<Drawable>.
        GlideImage(
            model = character.avatarUrl(
                (imageSizePx.toInt())
            ),
            contentDescription = "",
            loading = placeholder(
                R.drawable.character_image_placeholder
            ),
            failure = placeholder(
                R.drawable.character_image_placeholder
            ),
            transition = MyCrossFade,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_exploreSearch_characterImage))
                .clip(
                    RoundedCornerShape(
                        dimensionResource(
                            R.dimen.cornerRadius_exploreSearch_characterImage
                        )
                    )
                ),
            requestBuilderTransform = remember { { builder: RequestBuilder<Drawable> -> NavOptionsConfigurator(28)(builder) as RequestBuilder<Drawable> } }
        )
        // Horizontal gap between the avatar and the text column.
        Spacer(
            modifier = Modifier.width(
                dimensionResource(
                    R.dimen.marginEnd_exploreSearch_searchItem_avatar
                )
            )
        )
        MaxWidthColumn {
            // The name is kept to one line and cut with an ellipsis when it is too long.
            TextWithFontWeight(
                text = character.displayName,
                textColor = colorResource(
                    R.color.textColor_exploreSearch_searchItem_title
                ),
                textSize = textSizeResource(
                    R.dimen.textSize_exploreSearch_searchItem_title
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Vertical gap between the name and the subtitle.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        R.dimen.marginTop_explorerSearch_searchItem_subtitle
                    )
                )
            )
            // The short description with {{user}} filled by the localized R.string.all_you text;
            // the subtitle is limited to one line.
            TextWithLineHeight(
                text = character.replaceUserPlaceholder(character.shortDescription, stringResource(R.string.all_you)),
                textColor = colorResource(
                    R.color.textColor_exploreSearch_searchItem_subtitle
                ),
                textSize = textSizeResource(
                    R.dimen.textSize_exploreSearch_searchItem_subtitle
                ),
                maxLines = 1
            )
        }
    }
}
