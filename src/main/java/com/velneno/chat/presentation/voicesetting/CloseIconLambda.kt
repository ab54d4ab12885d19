/*
 * Holds one shared composable that draws the close icon from a vector resource, tinted with the
 * primary icon color and with no content description.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

object CloseIconLambda {
    val INSTANCE: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = colorResource(id = R.color.iconTint_all_primary),
        )
    }
}
