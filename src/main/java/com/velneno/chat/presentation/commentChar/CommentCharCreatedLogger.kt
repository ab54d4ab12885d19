/*
 * Logs one analytics event marking that a character comment was created, passing true as the
 * second argument to logEvent.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logCommentCharCreated(){
    AnalyticsLogger.logEvent(
        AnalyticsEvent("char_comment_created", null),
        true
    )
}
