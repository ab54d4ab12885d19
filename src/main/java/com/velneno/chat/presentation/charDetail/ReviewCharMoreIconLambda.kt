/*
 * Stores a composable that draws the horizontal "more" icon for a review item.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * It uses the same drawable as the comment item's icon but a separate tint resource, so the two
 * can be recoloured independently.
 */
val reviewCharMoreIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_more_horiz),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_charDetail_reviewItem_moreAction)
    )
}
