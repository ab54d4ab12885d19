/*
 * Draws a shimmering placeholder page for the trending carousel, shrinking and fading it the
 * farther the page sits from the pager's current position. It uses the same size resource as
 * TrendingCarouselPageContent, so placeholders and real pages occupy the same space.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.util.lerp

import com.solratia.common_compose.presentation.component.shimmerEffectDefault
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.math.absoluteValue

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.TrendingCarouselLoadingItem(pagerState: PagerState, page: Int) {
    // The transforms are set inside graphicsLayer, so pagerState is read when the layer is built
    // and the scale follows the pager as it scrolls.
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_explorer_carouselItem_characterImage))
            .graphicsLayer {
                // The page's distance from the current position is clamped to 0..1 and subtracted
                // from 1. A page 0.25 pages away gets fraction 0.75 and scale 0.8 + 0.2 × 0.75 =
                // 0.95. At one page or more away the scale stays at 0.8.
                scaleX = lerp(
                    start = 0.8f,
                    stop = 1f,
                    fraction = 1f - pagerState.getOffsetDistanceInPages(page).absoluteValue.coerceIn(
                        minimumValue = 0f,
                        maximumValue = 1f
                    )
                )
                scaleY = lerp(
                    start = 0.8f,
                    stop = 1f,
                    fraction = 1f - pagerState.getOffsetDistanceInPages(page).absoluteValue.coerceIn(
                        minimumValue = 0f,
                        maximumValue = 1f
                    )
                )
                // The same fraction drives alpha from 0.5 to 1, so at 0.25 pages away alpha is
                // 0.875, and from one page away it is 0.5.
                alpha = lerp(
                    start = 0.5f,
                    stop = 1f,
                    fraction = 1f - pagerState.getOffsetDistanceInPages(page).absoluteValue.coerceIn(
                        minimumValue = 0f,
                        maximumValue = 1f
                    )
                )
            }
            .shimmerEffectDefault(
                RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_explorer_characterImage))
            )
    )

}
