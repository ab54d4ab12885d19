/*
 * Sends the char_delete analytics event through AnalyticsLogger with true, using the same
 * char_create_visibility placement as the guide event.
 */
package com.solratia.character.presentation.createChar.information

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

object CharDeleteLogger
suspend fun CharDeleteLogger.logCharDelete() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "char_delete",
            mapOf("placement" to "char_create_visibility")
        ),
        true
    )
}
