package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs a character-create tap tagged with the my_character placement, also sent to the provider.
 */
internal suspend fun logCharCreateTap() {
    AnalyticsLogger.logEvent(
        event =
        AnalyticsEvent(
            name = "char_create_tap",
            data =
            mapOf(
                "placement" to "my_character",
            ),
        ),
        withAnalyticsProvider = true,
    )
}
