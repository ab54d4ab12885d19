/*
 * Turns the raw Long color into a Compose Color and passes it to SettingOptionItem with every
 * other argument unchanged and in the same order.
 */
package com.velneno.account.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

@Composable
fun AccountItemContent(shape: Shape, styleIndex: Int, title: String, color: Long, isChecked: Boolean, isEnabled: Boolean, onClick: () -> Unit) {
    SettingOptionItem(
        shape, styleIndex, title, Color(color), isChecked, isEnabled, onClick
    )
}
