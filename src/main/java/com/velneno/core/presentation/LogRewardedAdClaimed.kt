package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs rewarded_ad_claimed with no payload and forwards it to the analytics provider.
 */
internal suspend fun logRewardedAdClaimed() {
    AnalyticsLogger.logEvent(
        event =
        AnalyticsEvent(
            name = "rewarded_ad_claimed",
            data = null,
        ),
        withAnalyticsProvider = true,
    )
}
