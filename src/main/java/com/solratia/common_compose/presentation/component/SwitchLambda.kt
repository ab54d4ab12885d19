/*
 * Holds Switch's arguments so the switch can be run again as a no-argument composable.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SwitchLambda(
    val modifier: Modifier,
    val checked: Boolean,
    val enabled: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // checked comes from a read-only field, so showing a different value takes a new instance.
        Switch(modifier, checked, enabled, onCheckedChange)
    }
}
