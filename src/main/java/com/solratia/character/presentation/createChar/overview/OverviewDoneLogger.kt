/*
 * Logs the char_create_overview_done analytics event with no params; the overview's next-step
 * button launches it.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

class OverviewDoneLogger {
    suspend operator fun invoke() {
        AnalyticsLogger.logEvent(AnalyticsEvent(eventName = "char_create_overview_done", params = null), true)
    }
}
