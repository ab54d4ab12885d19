/*
 * Logs a premium upgrade tap from the out-of-message modal as two analytics events; being suspend,
 * it must be called from a coroutine.
 */
package com.velneno.chat.presentation.chat

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logOutOfMessageModalTap() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "premium_upgrade_tap",
            mapOf("placement" to "out_of_message_modal"),
        ),
        false,
    )
    // Runs after the placement-tagged event, with no parameters and true instead of false.
    AnalyticsLogger.logEvent(AnalyticsEvent("out_of_message_modal", null), true)
}
