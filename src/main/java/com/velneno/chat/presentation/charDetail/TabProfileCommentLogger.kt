/*
 * Sends a Firebase Analytics screen_view event naming the screen Character_Comment through
 * AnalyticsLogger; being private and suspending, it can only be called from a coroutine in this
 * file.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

// Logs the screen_view event of the character comment tab
private suspend fun logCommentScreenView() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            mapOf(FirebaseAnalytics.Param.SCREEN_NAME to "Character_Comment"),
        ),
        false,
    )
}
