/*
 * Logs one screen_view analytics event for the chat detail screen each time run is called.
 */
package com.velneno.chat.presentation.chat

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class ScreenViewTracker {
    suspend fun run() {
        // The event's parameters are a single screen_name entry.
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                "screen_view",
                CreateCharUtils.singletonMap("screen_name", "Chat_Detail"),
            ),
            false,
        )
    }
}
