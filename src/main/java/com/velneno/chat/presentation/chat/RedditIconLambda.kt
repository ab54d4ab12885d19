/*
 * Holds a composable that draws the reddit_logo vector as a material3 Icon.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Color.Unspecified tells Icon to apply no tint, so the vector keeps the colors drawn into it.
 */
val redditIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.reddit_logo),
        contentDescription = "",
        tint = Color.Unspecified,
    )
}
