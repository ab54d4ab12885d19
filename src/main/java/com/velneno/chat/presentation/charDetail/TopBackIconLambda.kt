/*
 * Stores a composable that draws the back-arrow icon for the charDetail top bar.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * It uses the same drawable as backIconLambda but the charDetail top-bar tint and an empty,
 * non-null contentDescription.
 */
val topBackIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_charDetail_topBar)
    )
}
