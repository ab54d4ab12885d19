/*
 * Logs the analytics event for a changed character review, with no parameters, suspending until
 * the logger call returns.
 */
package com.velneno.chat.presentation.reviewChar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logCharReviewChanged() {
    val event = AnalyticsEvent(
        eventName = "char_review_changed",
        params = null
    )
    AnalyticsLogger.logEvent(event, true)
}
