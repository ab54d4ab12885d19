/*
 * Stores a composable that draws the share icon for the charDetail top bar, with a localized
 * label.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * This icon passes a string resource as contentDescription, so screen readers announce the action,
 * whereas the other icons here pass null or an empty string.
 */
val shareIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_share),
        contentDescription = stringResource(R.string.charDetail_actionButton_share),
        tint = colorResource(R.color.iconTint_charDetail_topBar)
    )
}
