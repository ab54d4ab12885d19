/*
 * Pointer input handler for a horizontal swipe. Each time the pointer input block starts, it
 * builds a drag-end handler and a drag handler over the same offset, threshold and visibility
 * state, then listens for drag gestures.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class SwipeDragHandler(
    private val swipeThreshold: Float,
    private val maxOffset: Float,
    private val offsetState: MutableState<Animatable<Float, AnimationVector1D>>,
    private val visibleState: MutableState<Float>,
    private val scope: CoroutineScope
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val offsetSnapBack = OffsetSnapBack(offsetState, swipeThreshold, scope)
        val dragHandler = DragHandler(maxOffset, swipeThreshold, visibleState, offsetState, scope)
        // detectDragGestures loops over gestures until the pointer input is cancelled, so both
        // handlers are reused for every drag.
        detectDragGestures(onDragEnd = offsetSnapBack, onDrag = dragHandler)
    }
}
