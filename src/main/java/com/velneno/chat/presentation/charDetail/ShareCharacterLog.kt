/*
 * Logs a char_share analytics event with no parameters; call it from a coroutine.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun shareCharacterLog() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent("char_share", null),
        true,
    )
}
