/*
 * Logs the "char_create_customization_done" analytics event with no parameters; the next-step
 * button launches it on each press.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend inline fun CustomizationDoneEvent() {
    AnalyticsLogger
        .logEvent(
            event = AnalyticsEvent(
                eventName = "char_create_customization_done",
                params = null
            ),
            true
        )
}
