/*
 * Logs the "char_create_scenario" analytics event with no parameters; it is launched when the
 * scenario field gains focus.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend inline fun CreateScenarioEvent() {
    AnalyticsLogger
        .logEvent(
            event = AnalyticsEvent(
                eventName = "char_create_scenario",
                params = null
            ),
            true
        )
}
