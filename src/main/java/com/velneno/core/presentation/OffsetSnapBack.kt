/*
 * On release, animates a horizontal offset to whichever end of its range is nearer: closed at 0 or
 * open at -maxOffset. The animation runs in a coroutine on the given scope because animateTo
 * suspends.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OffsetSnapBack(
    private val offsetX: MutableState<Animatable<Float, AnimationVector1D>>,
    private val maxOffset: Float,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        run {
            val offsetState = offsetX
            val coroutineScope = scope
            fun snapBack() {
                // The midpoint counts as closed. With maxOffset 200, a value of -100 animates to 0
                // and -101 animates to -200.
                val target = if (offsetState.value.value >= -maxOffset / 2f) 0f else -maxOffset
                coroutineScope.launch { offsetState.value.animateTo(target) }
            }

            snapBack()
        }
    }
}
