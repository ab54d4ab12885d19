/*
 * Holds the header's vertical offset, clamped between a minimum and zero, and the nested scroll
 * connection that moves it. The layout sets the minimum, and scrolls, nested scrolls and the fling
 * settle all write through updateOffset. The connection lets upward scrolls collapse the header
 * before the child scrolls, and lets leftover downward scrolls and flings act on the header.
 */
package com.solratia.common_compose.presentation.nestedScrollable

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@Stable
class NestedScrollViewState(
    offset: Float,
    minOffset: Float,
    private val flingAnimationSpec: DecayAnimationSpec<Float>
) {
    private val offsetState = mutableFloatStateOf(offset)
    val minOffsetState = mutableFloatStateOf(minOffset)
    val offset by offsetState

    fun updateOffset(value: Float) {
        // Zero means fully expanded. minOffsetState must stay at or below zero, or coerceIn
        // throws.
        offsetState.floatValue = value.coerceIn(minOffsetState.floatValue, 0f)
    }

    val nestedScrollConnectionHolder = object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            if (available.y < 0 || consumed.y < 0) {
                val oldOffsetY = offset
                updateOffset((offset + consumed.y))
                return Offset(0f, this@NestedScrollViewState.offset - oldOffsetY)
            }
            // Downward scroll left over after the child reaches its top expands the header up to
            // offset zero, and only the actual change is reported.
            if (available.y > 0) {
                val oldOffsetY = offset
                updateOffset((offset + available.y))
                return Offset(0f, this@NestedScrollViewState.offset - oldOffsetY)
            }
            return Offset.Zero
        }

        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // Downward pre-scroll goes to the child first. When the header is already at its
            // minimum, Zero is returned so the child receives the whole upward scroll.
            if (available.y > 0) return Offset.Zero
            val oldOffsetY = offset
            updateOffset((offset + available.y))
            return if (oldOffsetY != offset) available.copy(x = 0f) else Offset.Zero
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // The default onPostFling consumes nothing, so the result comes from the decay settle.
            val superConsumed = super.onPostFling(consumed, available)
            return superConsumed + this@NestedScrollViewState.settleNestedScrollView(
                velocity = available.y,
                flingAnimationSpec
            )
        }
    }

    companion object
}
