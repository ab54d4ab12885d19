/*
 * Logs a char_create_note analytics event with no parameters, passing true as logEvent's second
 * argument.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logCharCreateNote() {
    AnalyticsLogger.logEvent(AnalyticsEvent("char_create_note", null), true)
}
