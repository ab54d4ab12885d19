/*
 * Logs a Firebase screen-view event with the public profile screen name, and must be called from a
 * coroutine.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

suspend fun logPublicProfileView() {
    val event = AnalyticsEvent(
        eventName = FirebaseAnalytics.Event.SCREEN_VIEW,
        params = mapOf(FirebaseAnalytics.Param.SCREEN_NAME to "My_Profile_Public")
    )
    // The false flag is passed straight to AnalyticsLogger.
    AnalyticsLogger.logEvent(event, false)
}
