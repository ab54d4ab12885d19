/*
 * Runs a crossfade for Glide Compose, where one Animatable progress value going from 0 to 1 lowers
 * the placeholder's alpha as it raises the loaded image's alpha. transition() drives progress with
 * the given tween and invalidates before and after so the draw lambdas read fresh values, while
 * stop() halts it partway. Progress starts at 0 and is never reset, so each instance fades only
 * once.
 */
package com.solratia.common_compose.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.integration.compose.Transition
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class MyCrossFadeImpl(
    private val animationSpec: TweenSpec<Float>
) : Transition {
    /**
     * Both draw lambdas read this shared fraction. At 0.25, for example, the placeholder draws at
     * 75% and the image at 25% of the incoming alpha.
     */
    val progress = Animatable(
        initialValue = 0f,
        visibilityThreshold = 1f
    )

    // The placeholder fades out as the animation progresses.
    override val drawPlaceholder: DrawScope.(Painter, Size, Float, ColorFilter?) -> Unit =
        { painter, size, alpha, colorFilter ->
            with(painter) { draw(size, alpha * (1f - progress.value), colorFilter) }
        }

    // The loaded image fades in as the animation progresses.
    override val drawCurrent: DrawScope.(Painter, Size, Float, ColorFilter?) -> Unit =
        { painter, size, alpha, colorFilter ->
            with(painter) { draw(size, alpha * progress.value, colorFilter) }
        }

    override suspend fun stop() {
        progress.stop()
    }

    override suspend fun transition(invalidate: () -> Unit) {
        try {
            // The first invalidate requests a frame while progress is still 0, so the placeholder
            // is drawn fully before the fade starts.
            invalidate.invoke()
            progress.animateTo(
                targetValue = 1f,
                animationSpec = animationSpec
            )
        } finally {
            // NonCancellable lets the snap to 1 finish even when the animation was cancelled or
            // stopped, so the image is not left half-faded with the placeholder showing through.
            withContext(NonCancellable) {
                progress.snapTo(1f)
            }
            // The last invalidate redraws after the snap so the image appears fully opaque.
            invalidate.invoke()
        }
    }
}
