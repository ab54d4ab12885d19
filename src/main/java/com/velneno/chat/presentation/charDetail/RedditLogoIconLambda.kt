/*
 * Stores a composable that draws the reddit_logo vector drawable in its own colours.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Color.Unspecified makes Icon apply no tint, so the vector keeps the colours defined in the
 * drawable.
 */
val redditLogoIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.reddit_logo),
        contentDescription = "",
        tint = Color.Unspecified
    )
}
