/*
 * Sends the char_create_avatar_done analytics event with no parameters through AnalyticsLogger,
 * with its second argument set to true.
 */
package com.solratia.character.presentation.createChar.generateImage

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logAvatarDoneEvent() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            eventName = "char_create_avatar_done",
            params = null
        ),
        true
    )
}
