/*
 * Suspending helper that logs the char_comment_created event name with no parameters and the flag
 * true.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logReplyCommentCreated() {
    AnalyticsLogger.logEvent(AnalyticsEvent("char_comment_created", null), true)
}
