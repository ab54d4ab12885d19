/*
 * Finishes a pager swipe once the page offset fraction reaches half a page in either direction.
 * For example, on page 2 an offset of 0.5 animates to page 3, and -0.5 animates to page 1.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun pagerSnapEffect(
    pagerState: PagerState
) {
    snapshotFlow { pagerState.currentPageOffsetFraction }.collect {
        if (abs(it) >= 0.5f) {
            pagerState.animateScrollToPage(
                if (it > 0)
                    pagerState.currentPage.plus(1)
                else pagerState.currentPage.minus(1)
            )
        }
    }
}
