/*
 * Draws the character profile row. An avatar is loaded through Glide from an optional bitmap, then
 * comes a gap from the avatar end-margin resource, then a column holding the character's display
 * name over the user handle. The instance is called inside a RowScope, so the image, gap and text
 * column sit side by side. The row ends with a call to CreateCharUtils.addHeightSpacer. Every
 * value comes from immutable constructor fields, so showing a different name, avatar or flag needs
 * a new instance.
 */
package com.solratia.character.presentation.createChar.information

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.RequestBuilderTransform
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * isSimulink decides whether charName is shown as is or wrapped in the simulink display-name
 * string resource, and userName is always shown with an @ prefix.
 */
internal class CharacterProfileContent(
    private val avatar: Bitmap?,
    private val isSimulink: Boolean,
    private val charName: String,
    private val userName: String
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(scope: RowScope) {
        // size with a single value makes the avatar square, and the clip comes after it, so the
        // corners are rounded at that size. The same placeholder drawable is used for loading and
        // for failure, so a slow load and a failed load look alike. The transform lambda is
        // remembered, so each recomposition passes the same instance instead of a new one, and it
        // center-crops the image to fill the square.
        GlideImage(
            model = avatar,
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_createChar_information_avatar))
                .clip(
                    RoundedCornerShape(
                        dimensionResource(R.dimen.cornerRadius_createChar_information_avatar)
                    )
                ),
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            requestBuilderTransform = remember<RequestBuilderTransform<Drawable>> {
                { it.centerCrop() }
            }
        )

        CreateCharUtils.addWidthSpacer(
            R.dimen.marginEnd_createChar_information_avatar,
            currentComposer,
            Modifier,
            currentComposer
        )

        // The vertical padding keeps the two text lines away from the avatar's top and bottom
        // edges, and spacedBy puts a fixed gap between them.
        MaxWidthColumn(
            modifier = Modifier.padding(
                vertical = dimensionResource(
                    R.dimen.paddingVertical_createChar_information_charProfile_groupText
                )
            ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBy_createChar_information_charProfile)
            )
        ) {
            // For a simulink character, charName is the format argument of the display-name
            // resource. Otherwise it is shown raw. Either way it is cut to one line with an
            // ellipsis.
            Text(
                text = if (isSimulink)
                    stringResource(
                        R.string.createChar_information_displayName_simulinkCharacter,
                        charName
                    )
                else charName,
                color = colorResource(R.color.textColor_createChar_information_profile_charName),
                fontSize = getTextSizeResource(R.dimen.textSize_heading3_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // The handle is "@" followed by userName, so an empty userName shows just "@".
            TextWithFontWeight(
                text = "@$userName",
                color = colorResource(R.color.textColor_createChar_information_profile_userName),
                fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // Last child of the row, sized by the profile bottom-margin resource.
        CreateCharUtils.addHeightSpacer(
            R.dimen.marginBottom_createChar_information_characterProfile,
            currentComposer,
            Modifier,
            currentComposer
        )
    }
}
