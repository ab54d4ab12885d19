/*
 * Sends one "greeting_change" analytics event, passing the greetingChanged flag through to
 * AnalyticsLogger.
 */
package com.velneno.chat.presentation.chat

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs the greeting change event
 */
internal suspend fun GreetingChangeEffect(
    greetingChanged: Boolean
) {
    AnalyticsLogger.logEvent(AnalyticsEvent("greeting_change", null), greetingChanged)
}
