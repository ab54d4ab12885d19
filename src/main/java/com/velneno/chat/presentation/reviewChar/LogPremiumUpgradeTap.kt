/*
 * Logs a premium upgrade tap, tagging it with the purchase text banner placement; it suspends, so
 * callers must launch it from a coroutine.
 */
package com.velneno.chat.presentation.reviewChar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logPremiumUpgradeTap() {
    val event = AnalyticsEvent(
        eventName = "premium_upgrade_tap",
        params = mapOf("placement" to "purchase_text_banner")
    )
    AnalyticsLogger.logEvent(event, true)

}
