/*
 * Logs the combined report-and-delete analytics event with no parameters, passing true to the
 * logger.
 */
package com.velneno.chat.presentation.chat

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class ChatReportDeleteAnalyticsEffect {

    suspend fun execute() {
        AnalyticsLogger.logEvent(AnalyticsEvent("char_report_and_delete", null), true)
    }
}
