package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs a character-create tap tagged with the my_character placement, also handed to EventManager (a paywall placement).
 */
internal suspend fun logCharCreateTap() {
    AnalyticsLogger.logEvent(
        event =
        AnalyticsEvent(
            eventName = "char_create_tap",
            params =
            mapOf(
                "placement" to "my_character",
            ),
        ),
        notifyEventManager = true,
    )
}
