/*
 * Renders one entry of the generate-image screen: a cropped, rounded square thumbnail of the given
 * bitmap, a title and a subtitle stacked in a column, and a trailing arrow icon. Because it is an
 * extension on RowScope, it can only be called inside a Row. The column relies on that receiver
 * for weight, which gives it the width left between the image and the icon.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RowScope.GenerateImageItemContent(bitmap: Bitmap,) {
    // Glide loads the in-memory bitmap as its model. ContentScale.Crop fills the fixed square
    // without distorting it, and the clip rounds its corners. Loading and failure both show the
    // same placeholder drawable, so a failed load looks like a load still in progress.
    GlideImage(
        model = bitmap,
        contentDescription = "",
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_createChar_generate_avatarCrop))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_createChar_avatarChar_avatarCrop))),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.character_image_placeholder),
        failure = placeholder(R.drawable.character_image_placeholder),
        transition = MyCrossFade
    )
    // Row measures the unweighted image and icon first, so weight(1f) makes the column fill
    // whatever width remains. Without it, long text could push the arrow icon off the row.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spaceBy_createChar_avatarChar_avatarCrop_content)),
        horizontalAlignment = Alignment.Start
    ) {
        TextWithFontWeight(
            text = stringResource(id = R.string.createChar_avatarChar_avatarCrop_title),
            textColor = colorResource(id = R.color.textColor_createChar_avatarChar_avatarCrop_title),
            textSize = getTextSizeResource(id = R.dimen.textSize_createChar_generateImage_avatarCrop_title),
        )
        // Unlike the title, the subtitle is capped at two lines and ends with an ellipsis, so it
        // cannot make the row taller.
        TextWithLineHeight(
            text = stringResource(id = R.string.createChar_avatarChar_avatarCrop_subTitle),
            textColor = colorResource(id = R.color.textColor_createChar_avatarChar_avatarCrop_subTitle),
            textSize = getTextSizeResource(id = R.dimen.textSize_createChar_generateImage_avatarCrop_subTitle),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
           )
    }
    // The arrow is decorative, so its content description is empty and it only gets a tint.
    Icon(imageVector = ImageVector.vectorResource(id = R.drawable.icon_right_arrow16),
        contentDescription = "", tint = colorResource(id = R.color.iconTint_createChar_avatarChar_avatarCrop_iconArrow))
}
