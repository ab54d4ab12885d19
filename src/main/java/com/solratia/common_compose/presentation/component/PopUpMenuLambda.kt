/*
 * Holds VelneNoPopUpAction's arguments so the menu can be run again as a no-argument composable.
 * These are a title plus three lists: action names, icon resources and click handlers.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import kotlinx.collections.immutable.PersistentList

// Restart-scope lambda that re-invokes VelneNoPopUpAction with its captured arguments.
class PopUpMenuLambda(
    val colorValue: IntOffset,
    val onDismiss: () -> Unit,
    val title: String,
    val actionNames: PersistentList<String>,
    val actionIconsDrawableRes: PersistentList<Int>,
    val onClickActions: PersistentList<() -> Unit>,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The three lists are passed in the same order they were captured in.
        VelneNoPopUpAction(
            colorValue, onDismiss, title, actionNames, actionIconsDrawableRes, onClickActions
        )
    }
}
