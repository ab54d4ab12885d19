package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Composable function to render the placeholder content for uploading an image.
 * It displays an icon and a text label.
 */
val uploadImagePlaceholder: @Composable (BoxScope.() -> Unit) = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.spaceBy_createChar_generateImage_uploadImage_icon)
        ),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_upload_nobackground),
                contentDescription = "",
                tint = colorResource(id = R.color.iconTint_createChar_generateImage_uploadImage_upload)
            )
            TextWithFontWeight(
                text = stringResource(R.string.createChar_generateImage_uploadImage_placeholder_title),
                color = colorResource(id = R.color.textColor_createChar_generateImage_uploadImage_placeholder_title),
                size = getTextSizeResource(id = R.dimen.textSize_createChar_generateImage_uploadImage_placeholder_title),
            )
        }
    )
}


/**
 * Composable function to render the "remove image" icon.
 */
val removeImageIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
        contentDescription = "",
        tint = colorResource(id = R.color.iconTint_createChar_generateImage_uploadImage_removeImage)
    )
}
