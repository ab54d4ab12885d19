/*
 * Stores a composable that draws the horizontal "more" icon for a comment item, tinted with its
 * own comment-item colour resource.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

val commentMoreIconLambda = @Composable {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_more_horiz),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_commentChar_commentItem_moreAction)
    )
}
