/*
 * Applies one drag step to a shared horizontal offset, snapping immediately instead of animating.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class DragOffsetUpdate(
    private val offsetState: MutableState<Animatable<Float, *>>,
    private val dragAmount: Offset,
    private val maxOffset: Float
) {
    suspend fun run() {
        // The result is clamped to [-maxOffset, 0]. With maxOffset 200, a value of -190 and a drag
        // of -30, the offset becomes -200.
        offsetState.value.snapTo((offsetState.value.value + dragAmount.x).coerceIn(-maxOffset, 0.0f))
    }
}
