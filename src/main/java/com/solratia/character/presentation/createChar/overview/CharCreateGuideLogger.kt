/*
 * Logs a char_create_guide analytics event with placement set to char_create_overview, passing
 * true as logEvent's second argument.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logCharCreateGuide() {
    AnalyticsLogger.logEvent(AnalyticsEvent("char_create_guide", mapOf("placement" to "char_create_overview")), true)
}
