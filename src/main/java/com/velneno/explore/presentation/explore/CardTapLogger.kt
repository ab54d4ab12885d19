/*
 * Sends a char_tap analytics event with placement home_card and the constructor's name each time
 * the instance is invoked as a function.
 */
package com.velneno.explore.presentation.explore

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class CardTapLogger(private val name: String) {
    suspend operator fun invoke() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "char_tap",
                params = mapOf("placement" to "home_card", "name" to name)
            ),
            true
        )
    }
}
