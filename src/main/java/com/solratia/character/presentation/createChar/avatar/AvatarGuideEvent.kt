/*
 * Sends one analytics event for the avatar step's creation guide, with its placement as the only
 * parameter.
 */
package com.solratia.character.presentation.createChar.avatar

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import java.util.Collections.singletonMap

suspend fun sendAvatarGuideEvent() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "char_create_guide",
            singletonMap(
                "placement",
                "char_create_avatar"
            )
        ),
        true
    )
}
