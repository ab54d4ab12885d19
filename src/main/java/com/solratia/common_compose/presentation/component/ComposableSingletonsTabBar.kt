/*
 * Shared tab bar slots: a divider whose color and thickness come from resources, and an empty slot
 * that emits nothing, for places that need content but show none.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

val tabBarDivider: @Composable () -> Unit = {
    val color = colorResource(R.color.divideColor_all_tabBar)
    Divider(
        thickness = dimensionResource(R.dimen.divider_all_tabBar),
        color = color
    )
}
val tabBarEmptyContent: @Composable () -> Unit = {
}
