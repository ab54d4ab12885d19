/*
 * Sends the analytics event char_review_load_more through AnalyticsLogger. It suspends, so call it
 * from a coroutine.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logReviewLoadMore() {
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = "char_review_load_more",
            null,
        ),
        true,
    )
}
