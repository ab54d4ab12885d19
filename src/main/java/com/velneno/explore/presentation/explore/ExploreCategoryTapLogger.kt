package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListState
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.delay

internal class ExploreCategoryTapLogger(
    private val category: String,
    private val listState: LazyListState
) {
    suspend operator fun invoke() {
        // Log the category tap
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "explore_tap",
                params = mapOf("category" to category)
            ),
            true
        )
        // After a short pause, bring the list back to item 5 if it is scrolled further down
        delay(100)
        // Only index 6 or later triggers the scroll, so a list showing item 5 or earlier at the
        // top is never moved downward.
        if (listState.firstVisibleItemIndex > 5) {
            listState.animateScrollToItem(index = 5)
        }
    }
}
