/*
 * Logs a premium upgrade tap as an analytics event tagged with its placement.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * suspend, so it can only be called from a coroutine or another suspend function.
 */
internal suspend fun logPremiumUpgradeTap() {
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = "premium_upgrade_tap",
            params = mapOf("placement" to "purchase_text_banner")
        ),
        notifyEventManager = true
    )
}
