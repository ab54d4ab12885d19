/*
 * Logs the char_create_done analytics event with placement advanced_input_lets_chat, and sets
 * notifyEventManager so it is also forwarded to the event manager.
 */
package com.solratia.character.presentation.createChar.information

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Fire the `char_create_done` event.
 */
suspend fun logCharCreateDone() {
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = "char_create_done",
            params = mapOf(
                "placement" to "advanced_input_lets_chat"
            )
        ),
        notifyEventManager = true
    )
}
