/*
 * A private composable that draws the close icon from a vector resource, tinted with the crop
 * screen's close-image color.
 */
package com.solratia.character.presentation.createChar.cropImage

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

private val composableLambda = @Composable {

    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close), contentDescription = "",
        tint = colorResource(id = R.color.iconTint_createChar_cropImage_closeImage)
    )
}
