/*
 * Records a character delete event and tags it with the avatar creation screen as its placement.
 */
package com.solratia.character.presentation.createChar.avatar

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun trackCharacterDelete() {
    val event =
        AnalyticsEvent(
            eventName = "char_delete",
            params =
                CreateCharUtils.singletonMap(
                    "placement",
                    "char_create_avatar",
                ),
        )
    // Uses the same logger call and notifyEventManager flag as the avatar upload event, so both
    // events follow the same delivery path.
    AnalyticsLogger.logEvent(
        event = event,
        notifyEventManager = true,
    )
}
