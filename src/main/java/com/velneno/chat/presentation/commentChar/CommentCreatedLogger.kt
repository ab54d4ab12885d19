/*
 * Suspending helper that logs a char_comment_created analytics event with no parameters and the
 * flag true.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logCommentCreated() {
    AnalyticsLogger.logEvent(AnalyticsEvent("char_comment_created", null), true)
}
