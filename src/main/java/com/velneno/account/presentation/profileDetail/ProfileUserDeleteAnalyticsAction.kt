/*
 * Logs a single analytics event, "char_delete", with the placement "char_action_menu", and passes
 * notifyEventManager as true; it takes no input and returns nothing.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

class ProfileUserDeleteAnalyticsAction {
    suspend operator fun invoke(){
        // Log an analytic event
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "char_delete",
                params = mapOf(
                    "placement" to "char_action_menu"
                )
            ), notifyEventManager = true
        )
    }
}
