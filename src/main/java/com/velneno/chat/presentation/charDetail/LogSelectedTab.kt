/*
 * Moves a pager to a tab and then logs which tab was chosen. The page index doubles as the
 * TabProfileList entry index.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.pager.PagerState
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logSelectedTab(
    pagerState: PagerState,
    it: Int
) {
    // Logging waits until the animated scroll returns. If the coroutine is cancelled
    // mid-animation, no event is sent.
    pagerState.animateScrollToPage(it)
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = when (TabProfileList.entries[it]) {
                TabProfileList.TAB_INFO -> "char_info_tap"
                TabProfileList.TAB_SIMULINK -> "char_simulink_tap"
                TabProfileList.TAB_REVIEW -> "char_review_tap"
                TabProfileList.TAB_COMMENT -> "char_comment_tap"
            },
            null,
        ),
        true,
    )
}
