/*
 * Animates the shared offset Animatable to a fixed target with its default spec, suspending until
 * the animation ends or is interrupted.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

class OffsetAnimation(
    private val offsetState: MutableState<Animatable<Float, *>>,
    private val target: Float
) {
    suspend fun run() {
        offsetState.value.animateTo(target)
    }
}
