/*
 * Creates a saveable NestedScrollViewState and settles its offset with a decay animation after a
 * fling. New and restored states both use a spline decay. The state's connection calls the settle
 * function from onPostFling with the leftover vertical velocity.
 */
package com.solratia.common_compose.presentation.nestedScrollable

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

@Composable
fun rememberNestedScrollViewState(): NestedScrollViewState {
    val splineBasedDecay = rememberSplineBasedDecay<Float>()

    // Only the offset is saved. A restored state starts with minimum zero until the layout's next
    // placement pass sets the real minimum from the header height.
    val saver = remember {
        listSaver<NestedScrollViewState, Float>(
            save = {
                listOf(it.offset)
            },
            restore = {
                NestedScrollViewState(
                    flingAnimationSpec = splineBasedDecay,
                    offset = it[0],
                    minOffset = 0f
                )
            }
        )
    }
    return rememberSaveable(
        saver = saver
    ) {
        NestedScrollViewState(
            flingAnimationSpec = splineBasedDecay,
            offset = 0f,
            minOffset = 0f
        )
    }
}

suspend fun NestedScrollViewState.settleNestedScrollView(
    velocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
): Velocity {
    var velocityLeft = velocity
    // If the spec is null or the speed is 1 or less, the animation is skipped and the input
    // velocity is returned unchanged.
    if (flingAnimationSpec != null && abs(velocityLeft) > 1f) {
        var lastValue = 0f
        AnimationState(
            initialValue = 0f,
            initialVelocity = velocityLeft,
        ).animateDecay(flingAnimationSpec) {
            // Each frame applies only the step since the last frame. At offset -10, a step of +30
            // clamps at 0 and consumes 10, so the gap of 20 cancels the animation and keeps that
            // frame's velocity.
            val delta = value - lastValue
            val initialOffset = this@settleNestedScrollView.offset
            this@settleNestedScrollView.updateOffset(initialOffset + delta)
            val consumed = this@settleNestedScrollView.offset - initialOffset
            lastValue = value
            velocityLeft = this.velocity
            // avoid rounding errors and stop if anything is unconsumed
            if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
        }
    }
    return Velocity(0f, velocityLeft)
}
