/*
 * Sends one analytics event, char_create_avatar with method set to ai_generate, through
 * AnalyticsLogger, passing true as the second argument.
 */
package com.solratia.character.presentation.createChar.generateImage

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logAiGenerateAvatarEvent() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            eventName = "char_create_avatar",
            params = mapOf("method" to "ai_generate")
        ),
        true
    )
}
