/*
 * Builder block for anchored dragging that maps anchor key 0 to offset 0 and anchor key 1 to a
 * given offset.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.gestures.DraggableAnchorsConfig

/**
 * Two-anchor DraggableAnchors config: anchor 0 at 0, anchor 1 at `anchorOffset`.
 */
class DraggableAnchorsLambda(
    val anchorOffset: Float
) : Function1<DraggableAnchorsConfig<Int>, Unit> {
    override operator fun invoke(config: DraggableAnchorsConfig<Int>) {
        with(config) {
            0 at 0f
            // For example, with anchorOffset = 120f, dragging settles at either 0f or 120f.
            1 at anchorOffset
        }
    }
}
