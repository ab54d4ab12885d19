/*
 * Renders a Material 3 icon from the ic_close vector drawable, tinted with the create-character
 * top-bar icon color resource. It takes no parameters, so any click handling comes from the
 * caller.
 */
package com.solratia.character.presentation.createChar.hashtag

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun HashtagCloseIcon() {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_createChar_topBar),
    )
}
