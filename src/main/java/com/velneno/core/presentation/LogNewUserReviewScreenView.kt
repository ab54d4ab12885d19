/*
 * Records a screen_view analytics event for InAppReview_NewUser, which runs after a new-user
 * review flow launches successfully.
 */
package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logNewUserReviewScreenView() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "screen_view",
            mapOf("screen_name" to "InAppReview_NewUser")
        ),
        false
    )
}
