/*
 * Logs the "char_delete" analytics event with one parameter, placement set to
 * "char_create_customization", marking the customization screen as its source.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend inline fun DeleteCharacterEvent() {
    AnalyticsLogger
        .logEvent(
            event = AnalyticsEvent(
                eventName = "char_delete",
                params = mapOf(
                    "placement" to "char_create_customization"
                )
            ),
            true
        )
}
