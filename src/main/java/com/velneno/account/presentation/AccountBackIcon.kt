/*
 * Draws the account top bar's back arrow from a vector drawable, tinted with the account top-bar
 * icon color.
 */
package com.velneno.account.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun AccountBackIcon() {
    // With a null content description, accessibility services announce nothing for this icon.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(R.color.iconTint_accountTopBar)
    )
}
