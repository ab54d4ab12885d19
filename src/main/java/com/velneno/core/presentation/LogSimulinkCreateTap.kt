package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs a create tap tagged with the bottom_tab_bar placement, also handed to EventManager (a paywall placement).
 */
internal suspend fun logSimulinkCreateTap() {
    AnalyticsLogger.logEvent(
        event =
        AnalyticsEvent(
            eventName = "simulink_create_tap",
            params =
            mapOf(
                "placement" to "bottom_tab_bar",
            ),
        ),
        notifyEventManager = true,
    )
}
