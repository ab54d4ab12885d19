package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs a create tap tagged with the bottom_tab_bar placement, also sent to the analytics provider.
 */
internal suspend fun logSimulinkCreateTap() {
    AnalyticsLogger.logEvent(
        event =
        AnalyticsEvent(
            name = "simulink_create_tap",
            data =
            mapOf(
                "placement" to "bottom_tab_bar",
            ),
        ),
        withAnalyticsProvider = true,
    )
}
