/*
 * Holds NeutralStrokeButton's arguments so the button can be run again as a no-argument
 * composable.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.Modifier

// Restart-scope lambda that re-invokes NeutralStrokeButton with its captured arguments.
class ButtonTextLambda2(
    val modifier: Modifier,
    val text: String,
    val height: TextUnit,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Each run passes the values captured at construction, and every field is read-only.
        NeutralStrokeButton(modifier, text, height, enabled, onClick)
    }
}
