/*
 * Sends the char_create_guide analytics event, tagged with placement char_create_visibility,
 * through AnalyticsLogger with true as the second argument.
 */
package com.solratia.character.presentation.createChar.information

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

object CharCreateGuideLogger
suspend fun CharCreateGuideLogger.logCharCreateGuide() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "char_create_guide",
            mapOf("placement" to "char_create_visibility")
        ),
        true
    )
}
