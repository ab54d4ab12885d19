/*
 * Sends an nsfw_upgrade_tap analytics event tagged with placement unfiltered_tab whenever the
 * instance is called; invoke suspends, so it must run in a coroutine.
 */
package com.velneno.explore.presentation.explore

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class NsfwUpgradeTapLogger() {
    suspend operator fun invoke() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "nsfw_upgrade_tap",
                params = mapOf("placement" to "unfiltered_tab")
            ),
            true
        )
    }
}
