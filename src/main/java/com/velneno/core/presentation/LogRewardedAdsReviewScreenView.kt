/*
 * Records a screen_view analytics event whose screen_name is InAppReview_RewardedAds, suspending
 * until AnalyticsLogger.logEvent returns.
 */
package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logRewardedAdsReviewScreenView() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "screen_view",
            mapOf("screen_name" to "InAppReview_RewardedAds")
        ),
        false
    )
}
