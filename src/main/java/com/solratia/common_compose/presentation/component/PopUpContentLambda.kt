/*
 * Holds VelneNoPopUp's arguments so the pop-up can be run again as a no-argument composable.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset

// Restart-scope lambda that re-invokes VelneNoPopUp with its captured arguments.
class PopUpContentLambda(
    val colorValue: IntOffset,
    val onDismiss: () -> Unit,
    val content: @Composable () -> Unit,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Every run composes the pop-up with the same captured content and dismiss callback.
        VelneNoPopUp(colorValue, onDismiss, content)
    }
}
