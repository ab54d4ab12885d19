/*
 * Stores a composable that draws the back-arrow vector icon, tinted with the
 * iconTint_reviewChar_topBar colour resource, for slots that take icon content as a lambda.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
val backIconLambda: @Composable () -> Unit= {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(R.color.iconTint_reviewChar_topBar)
    )
}
