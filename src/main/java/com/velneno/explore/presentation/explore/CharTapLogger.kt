/*
 * Sends a char_tap analytics event with placement home_card and the stored name whenever the
 * instance is called, the same event CardTapLogger sends.
 */
package com.velneno.explore.presentation.explore

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class CharTapLogger(private val name: String) {
    suspend operator fun invoke() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "char_tap",
                params = mapOf(
                    "placement" to "home_card",
                    "name" to name
                )
            ),
            true
        )
    }
}
