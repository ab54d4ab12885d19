/*
 * Logs a chat deletion analytics event with no parameters, passing true as the logger's second
 * argument.
 */
package com.velneno.chat.presentation.chat

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class ChatDeleteAnalyticsEffect {

    suspend fun execute() {
        AnalyticsLogger.logEvent(AnalyticsEvent("chat_delete", null), true)
    }
}
