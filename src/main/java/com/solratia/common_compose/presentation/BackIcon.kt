/*
 * Draws the app's back arrow from the ic_back vector, tinted white, with the fixed accessibility
 * description "Back". It takes no click handler, so any press handling must come from the
 * composable around it.
 */
package com.solratia.common_compose.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun backIcon() {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
        contentDescription = "Back",
        tint = Color.White
    )
}
