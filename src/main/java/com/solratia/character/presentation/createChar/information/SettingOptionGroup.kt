/*
 * Holds the arguments for one SettingOptionItem so the row can be built ahead of time and drawn
 * later by calling the object. invoke forwards every field unchanged.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * Renders [SettingOptionItem] with the captured arguments.
 */
class SettingOptionGroup(
    val shape: Shape,
    val iconId: Int,
    val groupText: @Composable () -> Unit,
    val content: @Composable (() -> Unit)?,
    val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SettingOptionItem(
            shape = shape,
            iconId = iconId,
            groupText = groupText,
            content = content,
            onClick = onClick,
        )
    }
}
