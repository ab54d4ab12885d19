/*
 * Holds SwipeRevealContainer's arguments so the container can be run again as a no-argument
 * composable. These are the drag state, an offset and the two content slots.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Restart-scope lambda that re-invokes SwipeRevealContainer with its captured arguments.
 */
class SwipeRevealLambda(
    val state: AnchoredDraggableState<Any?>,
    val offset: Float,
    val revealContent: @Composable BoxScope.() -> Unit,
    val mainContent: @Composable BoxScope.() -> Unit,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The same AnchoredDraggableState instance is passed on every run, so the drag position
        // carries over between recompositions.
        SwipeRevealContainer(state, offset, revealContent, mainContent)
    }
}
