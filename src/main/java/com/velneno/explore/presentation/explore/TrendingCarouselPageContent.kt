/*
 * Renders one page of the looping trending carousel, choosing which character each page index
 * shows, then scaling and fading it by its distance from the pager's current position. Two extra
 * pages at each end repeat items from the opposite end. When pageCount equals items.size + 4,
 * trendingCarouselAutoScroll jumps from settled page 1 to pageCount - 3 and from pageCount - 2 to
 * page 2. Each pair shows the same character, so the jump is invisible and the loop looks
 * seamless.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.util.lerp

import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.collections.immutable.PersistentList

import kotlin.math.absoluteValue

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.TrendingCarouselPageContent(
    items:       PersistentList<PurchasableCharacterUiModel>,
    onItemClick: CharacterClickHandler,
    pagerState:  PagerState,
    page:        Int
) {
    // The first two and last two pages mirror the opposite end of the list for looping
    SpecialCharacterCarouselItem(
        character = when (page) {
            // Take three items A, B, C with pageCount 7: pages 0 to 6 show B, C, A, B, C, A, B.
            // The when uses the first branch that matches. items needs at least two entries,
            // otherwise get throws IndexOutOfBoundsException.
            0 -> items.get(items.size - 2)
            1 -> items.last()
            pagerState.pageCount - 1 -> items.get(1)
            pagerState.pageCount - 2 -> items.first()
            else -> items.get(page - 2)
        },
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_explorer_carouselItem_characterImage))
            .graphicsLayer {
                // Scale and alpha use the same clamped and inverted page distance as
                // TrendingCarouselLoadingItem, so real pages and loading placeholders shrink and
                // fade alike while scrolling.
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
                // Alpha runs from 0.5 at one page away or more up to 1 when centred. A click
                // forwards only the character's id and displayName to onItemClick.
                alpha = lerp(
                    start = 0.5f,
                    stop = 1f,
                    fraction = 1f - pagerState.getOffsetDistanceInPages(page).absoluteValue.coerceIn(
                        minimumValue = 0f,
                        maximumValue = 1f
                    )
                )
            },
        onClickCharacter = { onItemClick(it.id, it.displayName) }
    )

}
