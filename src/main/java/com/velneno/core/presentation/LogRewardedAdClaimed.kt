package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs rewarded_ad_claimed with no payload and hands it to EventManager (a paywall placement).
 */
internal suspend fun logRewardedAdClaimed() {
    AnalyticsLogger.logEvent(
        event =
        AnalyticsEvent(
            eventName = "rewarded_ad_claimed",
            params = null,
        ),
        notifyEventManager = true,
    )
}
