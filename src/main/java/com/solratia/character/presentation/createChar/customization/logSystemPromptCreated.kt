/*
 * Records a system-prompt-created event with no parameters and asks the logger to notify the event
 * manager.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logSystemPromptCreated() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "char_create_system_prompt",
            null
        ), notifyEventManager = true
    )
}
