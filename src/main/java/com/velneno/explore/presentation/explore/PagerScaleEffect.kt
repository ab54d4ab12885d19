/*
 * Shrinks a pager page's graphics layer as it moves away from the settled position, scaling both
 * axes equally. Both kind branches run the same computation, so the kind value does not change the
 * result.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.abs

class PagerScaleEffect(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val kind: Int
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {

        when (kind) {
            0 -> {
                val pageOffset = pagerState.getOffsetDistanceInPages(pageIndex)
                // Offsets beyond one page in either direction are clamped to 1, so pages further
                // away stay at the minimum scale.
                val absOffset = abs(pageOffset).coerceIn(0f, 1f)

                // Scale runs linearly from 0.85 at one page away to 1 when centred. An offset of
                // 0.4 gives a fraction of 0.6, so the scale is 0.85 + 0.15 × 0.6 = 0.94.
                val scale = lerp(
                    start = 0.85f,
                    stop = 1f,
                    fraction = 1f - absOffset
                )

                graphicsLayerScope.scaleX = scale
                graphicsLayerScope.scaleY = scale
            }

            else -> {
                // Same formula as kind 0: an offset of -0.4 also gives a scale of 0.94, because
                // only the absolute value is used.
                val pageOffset = pagerState.getOffsetDistanceInPages(pageIndex)
                val absOffset = abs(pageOffset).coerceIn(0f, 1f)

                val scale = lerp(
                    start = 0.85f,
                    stop = 1f,
                    fraction = 1f - absOffset
                )
                graphicsLayerScope.scaleX = scale
                graphicsLayerScope.scaleY = scale
            }
        }

    }

}
