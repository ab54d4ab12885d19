/*
 * Logs the char_create_greeting analytics event with no parameters through AnalyticsLogger,
 * passing true as the second argument.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logCharCreateGreeting() {
    AnalyticsLogger.logEvent(AnalyticsEvent("char_create_greeting", null), true)
}
