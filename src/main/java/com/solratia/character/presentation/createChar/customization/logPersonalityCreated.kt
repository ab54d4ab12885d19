/*
 * Records a personality-created event with no parameters and asks the logger to notify the event
 * manager.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logPersonalityCreated() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "char_create_personality",
            null
        ), notifyEventManager = true
    )
}
