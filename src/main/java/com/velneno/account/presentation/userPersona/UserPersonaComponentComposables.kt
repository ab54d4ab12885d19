/*
 * Holds a composable lambda that draws the "more" icon for a persona list item, tinted from a
 * color resource.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The null contentDescription means screen readers skip this icon.
 */
private val moreIconLambda = @Composable {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_more_horiz),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_listPersona_userPersonaItem_actionMore)
    )
}
