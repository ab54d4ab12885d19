package com.solratia.common_compose.presentation.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Back-arrow slot for a top bar, drawn from a drawable and tinted with the primary icon color. Its
 * null content description makes accessibility services treat it as decorative.
 */
val topBarBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_all_primary)
    )
}
