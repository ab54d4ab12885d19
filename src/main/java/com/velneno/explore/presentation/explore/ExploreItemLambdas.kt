/*
 * Holds one shared composable lambda that draws the right-arrow vector icon, tinted with the
 * explorer header-item color.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * An empty contentDescription gives accessibility services no label to read for this icon.
 */
val iconRightArrowLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.icon_right_arrow16),
        contentDescription = "",
        tint = colorResource(id = R.color.iconTint_explorer_headerItem)
    )
}
