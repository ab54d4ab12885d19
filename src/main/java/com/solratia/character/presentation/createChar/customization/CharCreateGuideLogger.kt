/*
 * Records one analytics event when the character-creation guide is opened from customization, with
 * a single placement parameter, and asks the logger to notify the event manager.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logCharCreateGuide() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            eventName = "char_create_guide",
            params = CreateCharUtils.singletonMap(
                "placement", "char_create_customization"
            )
        ), notifyEventManager = true
    )
}
