/*
 * Sends one analytics event for the avatar-creation guide with a single placement parameter, and
 * asks the logger to notify the event manager as well.
 */
package com.solratia.character.presentation.createChar.generateImage

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

public class CreateGuideEventLogger {
    public suspend fun run() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "char_create_guide",
                params = CreateCharUtils.singletonMap(
                    "placement",
                    "char_create_avatar"
                )
            ),
            notifyEventManager = true
        )
    }
}
