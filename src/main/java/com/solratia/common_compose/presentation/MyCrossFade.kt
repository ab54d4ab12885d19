/*
 * Gives Glide Compose factories that build a MyCrossFadeImpl transition, either with a tween the
 * caller supplies or, through the companion, with a one-second default. equals and hashCode
 * compare only the tween spec, so two factories with equal specs count as the same.
 */
package com.solratia.common_compose.presentation

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import com.bumptech.glide.integration.compose.Transition

/**
 * A [Transition] that fades to the new image.
 */
class MyCrossFade(private val animationSpec: TweenSpec<Float>) : Transition.Factory {
    override fun build(): Transition {
        return MyCrossFadeImpl(animationSpec)
    }

    override fun equals(other: Any?): Boolean {
        if (other is MyCrossFade) {
            return animationSpec == other.animationSpec
        }
        return false
    }

    override fun hashCode(): Int {
        return animationSpec.hashCode()
    }

    /**
     * The companion lets MyCrossFade itself be passed as a factory and builds a 1,000 ms tween
     * without needing an instance.
     */
    companion object : Transition.Factory {

        override fun build(): Transition {
            return MyCrossFadeImpl(tween(durationMillis = 1_000))
        }
    }
}
