/*
 * Logs a chat restart analytics event without parameters, passing true as the logger's second
 * argument.
 */
package com.velneno.chat.presentation.chat

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class ChatRestartAnalyticsEffect {

    suspend fun execute() {
        AnalyticsLogger.logEvent(AnalyticsEvent("chat_restart", null), true)
    }
}
