package com.velneno.explore.presentation.explore

import androidx.compose.foundation.pager.PagerState

/**
 * Applies the same edge jumps as trendingCarouselAutoScroll to the loading pager. scrollToPage
 * moves without animation.
 */
internal suspend fun loadingStateAutoScroll(pagerState: PagerState) {
    // Jump from a mirrored edge page to its real counterpart to keep the carousel looping
    when (pagerState.settledPage) {
        1 -> {
            pagerState.scrollToPage(pagerState.pageCount - 3)
            return
        }
        pagerState.pageCount - 2 -> {
            pagerState.scrollToPage(2)
            return
        }
    }
}
