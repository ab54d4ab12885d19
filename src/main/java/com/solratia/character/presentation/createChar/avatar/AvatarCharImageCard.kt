/*
 * Shows the avatar crop entry inside a caller's row: the current avatar image, then a title and
 * subtitle column, then a trailing arrow icon. The image model is read from
 * uiState.value.imageUpload.avatar, so a new avatar in the state changes the picture on the next
 * recomposition. All sizes, colors and strings come from resources.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.textSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The opt-in is required because GlideImage and placeholder belong to Glide's experimental Compose
 * API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RowScope.AvatarCharImageCard(uiState: State<AvatarCharUiModel>) {
    // The size is applied before clip, so the rounded corners are cut from the fixed square. Crop
    // fills that square without letterboxing. Loading and failure both show the same character
    // placeholder drawable.
    GlideImage(
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_createChar_avatarChar_avatarCrop))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_createChar_avatarChar_avatarCrop))),
        model = uiState.value.imageUpload.avatar,
        failure = placeholder(R.drawable.character_image_placeholder),
        loading = placeholder(R.drawable.character_image_placeholder),
        transition = MyCrossFade,
        contentScale = ContentScale.Crop,
        contentDescription = "",
    )
    // A weight of 1 with fill makes the column take all width left after the image and icon, which
    // pushes the arrow to the row's end.
    Column(
        modifier = Modifier.weight(1f, fill = true),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spaceBy_createChar_avatarChar_avatarCrop_content))
    ) {
        TextWithFontWeight(
            text = stringResource(
                id = R.string.createChar_avatarChar_avatarCrop_title,
            ),
            color = colorResource(id = R.color.textColor_createChar_avatarChar_avatarCrop_title),
            fontSize = textSizeResource(id = R.dimen.textSize_createChar_avatarChar_avatarCrop_title)
        )
        // The subtitle sits below the title with the spacedBy gap between them.
        TextWithLetterSpacing(
            text = stringResource(id = R.string.createChar_avatarChar_avatarCrop_subTitle),
            color = colorResource(id = R.color.textColor_createChar_avatarChar_avatarCrop_subTitle),
            fontSize = textSizeResource(id = R.dimen.textSize_createChar_avatarChar_avatarCrop_subTitle)
        )
    }
    // The icon is declared last, so it follows the weighted column. Its tint comes from a color
    // resource.
    Icon(
        ImageVector.vectorResource(id = R.drawable.icon_right_arrow16),
        contentDescription = "",
        tint = colorResource(
            id = R.color.iconTint_createChar_avatarChar_avatarCrop_iconArrow
        )
    )
}
