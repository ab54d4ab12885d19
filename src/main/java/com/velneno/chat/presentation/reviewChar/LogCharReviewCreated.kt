/*
 * Logs the analytics event for a newly created character review, with no parameters, suspending
 * until the logger call returns.
 */
package com.velneno.chat.presentation.reviewChar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logCharReviewCreated() {
    val event = AnalyticsEvent(
        eventName = "char_review_created",
        params = null
    )
    AnalyticsLogger.logEvent(event, true)
}
