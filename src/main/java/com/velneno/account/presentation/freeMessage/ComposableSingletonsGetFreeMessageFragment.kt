/*
 * Holds three composable lambdas as top-level values, each drawing one vector icon from app
 * resources. coinIconLambda keeps the drawable's own colours, while the back and copy icons are
 * tinted from colour resources.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The String argument is never read, and Color.Unspecified leaves the drawable's colours
 * untouched.
 */
val coinIconLambda: @Composable (String) -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_coin),
        contentDescription = "",
        tint = Color.Unspecified
    )
}

/**
 * A null contentDescription marks the icon as decorative for accessibility services.
 */
val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_all_primary)
    )
}

val copyIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_copy),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_getFreeMessage_copyCode)
    )
}
