package com.velneno.explore.presentation.explore

import androidx.compose.foundation.pager.PagerState

/**
 * scrollToPage moves without animation, so the swap is not visible. Other settled pages are left
 * alone.
 */
internal suspend fun trendingCarouselAutoScroll(pagerState: PagerState) {
    // Jump from a mirrored edge page to its real counterpart to keep the carousel looping
    when (pagerState.settledPage) {
        // Page 1 shows the last item, as does page pageCount - 3 when pageCount is items.size + 4.
        1 -> {
            pagerState.scrollToPage(pagerState.pageCount - 3)
            return
        }
        // Page pageCount - 2 shows the first item, as does page 2.
        pagerState.pageCount - 2 -> {
            pagerState.scrollToPage(2)
            return
        }
    }
}
