package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.Composable

/**
 * Restart-scope lambda that re-invokes SwipeRevealContainer with its captured arguments.
 */
class SwipeRevealLambda(
    val state: AnchoredDraggableState<*>,
    val offset: Float,
    val revealContent: @Composable () -> Unit,
    val mainContent: @Composable () -> Unit,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The same captured state instance is passed on every call. changedFlags is kept but not
        // forwarded.
        SwipeRevealContainer(state, offset, revealContent, mainContent)
    }
}
