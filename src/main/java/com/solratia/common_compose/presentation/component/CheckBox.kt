/*
 * Draws a Material 3 checkbox with padding and colors from app resources. The caller owns the
 * state: the box shows `checked` and reports taps through `onCheckedChange`, so it only toggles
 * when the caller passes the new value back in. A null callback leaves the box without a click
 * handler.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

// The enabled parameter is not applied; the checkbox is always enabled.
@Composable
fun checkBox(
    modifier: Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean,
) {
    // Shadows the parameter so the resource padding is added after whatever the caller's modifier
    // already holds.
    val modifier = modifier
        .padding(dimensionResource(R.dimen.padding_all_checkbox))
    val checkboxColor = CheckboxDefaults.colors()
    val bgColorChecked = colorResource(R.color.bgColor_all_checkBox_mark_checked)
    // Transparent serves as both the unchecked checkmark and the unchecked fill, so an unchecked
    // box shows only its border.
    val bgColorUnChecked = Color.Transparent
    val borderColorChecked = colorResource(R.color.bgColor_all_checkBox_checked)
    val borderColorUnChecked = colorResource(R.color.strokeColor_all_checkBox_checked)
    val borderColorDisabledUnChecked = colorResource(R.color.strokeColor_all_checkBox_unchecked)
    // Starts from theme defaults and overrides only the checked and unchecked colors; disabled and
    // indeterminate colors keep their defaults.
    val myCheckBoxColor = checkboxColor.copy(
        checkedCheckmarkColor = bgColorChecked,
        uncheckedCheckmarkColor = bgColorUnChecked,
        checkedBoxColor = borderColorChecked,
        uncheckedBoxColor = bgColorUnChecked,
        checkedBorderColor = borderColorUnChecked,
        uncheckedBorderColor = borderColorDisabledUnChecked,
    )

    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = true,
        colors = myCheckBoxColor
    )
}
