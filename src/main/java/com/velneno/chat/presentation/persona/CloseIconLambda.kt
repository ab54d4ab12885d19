/*
 * Composable lambda that draws the close vector icon in the primary icon tint. Its
 * contentDescription is null, so any accessibility label must come from whatever wraps it.
 */
package com.velneno.chat.presentation.persona

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal val closeIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_all_primary),
    )
}
