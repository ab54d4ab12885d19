/*
 * Wraps the Material 3 switch in the app's own colour scheme, so callers pass only the state, the
 * enabled flag and the change callback. Thumb and track colours come from resources for each
 * checked and enabled combination, and every border is transparent.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Stateless: the caller owns checked and must update it from onCheckedChange, or the switch stays
 * where it was.
 */
@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // Arguments are positional, so switchFillBox lands in the thumbContent slot and reordering
    // them would shift values into the wrong parameters.
    Switch(checked, onCheckedChange, modifier, switchFillBox, enabled, SwitchDefaults.colors(
        checkedThumbColor = colorResource(R.color.thumbColor_all_switch_checked),
        checkedTrackColor = colorResource(R.color.trackColor_all_switch_checked),
        checkedBorderColor = Color.Transparent,
        uncheckedThumbColor = colorResource(R.color.thumbColor_all_switch_unchecked),
        uncheckedTrackColor = colorResource(R.color.trackColor_all_switch_unchecked),
        uncheckedBorderColor = Color.Transparent,

        disabledCheckedThumbColor = colorResource(R.color.thumbColor_all_switch_checked_disable),
        disabledCheckedTrackColor = colorResource(R.color.trackColor_all_switch_checked_disable),
        disabledCheckedBorderColor = Color.Transparent,
        disabledUncheckedThumbColor = colorResource(R.color.thumbColor_all_switch_unchecked_disable),
        disabledUncheckedTrackColor = colorResource(R.color.trackColor_all_switch_unchecked_disable),
        disabledUncheckedBorderColor = Color.Transparent,
    ))
}
