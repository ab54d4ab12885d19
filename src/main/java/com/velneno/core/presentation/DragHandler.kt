/*
 * Applies each pointer drag delta to a two-axis offset that can only move left or up from zero.
 * The horizontal part lives in an Animatable and is snapped inside a coroutine on the given scope,
 * because snapTo suspends. The vertical part is a plain state written at once.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragHandler(
    private val maxOffset: Float,
    private val threshold: Float,
    private val offsetY: MutableState<Float>,
    private val offsetX: MutableState<Animatable<Float, AnimationVector1D>>,
    private val scope: CoroutineScope,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        offset: Offset,
    ) {
        run {
            val coroutineScope = scope
            val offsetYState = offsetY
            val offsetXState = offsetX
            fun onDrag(
                change: PointerInputChange,
                distance: Offset,
            ) {
                // Consuming the change stops other pointer handlers from also reacting to this
                // movement.
                change.consume()
                coroutineScope.launch {
                    // Clamped to the range from -threshold to 0. With threshold 120 and a current
                    // value of -100, a delta of -50 gives -150, which clamps to -120.
                    offsetXState.value.snapTo(
                        (offsetXState.value.value + distance.x).coerceIn(-threshold, 0f),
                    )
                }
                // Clamped to the range from -maxOffset to 0, so a downward drag that starts at 0
                // stays at 0.
                offsetYState.value =
                    (offsetYState.value + distance.y).coerceIn(-maxOffset, 0f)
            }

            onDrag(
                change,
                offset,
            )
        }
    }
}
