/*
 * Back-arrow icon stored as a composable lambda, tinted with the primary icon colour and without a
 * content description, so it can be passed directly into any composable slot.
 */
package com.velneno.account.presentation.communities

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal val BackIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(R.color.iconTint_all_primary),
    )
}
