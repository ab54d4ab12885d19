/*
 * Suspends while sending a char_delete analytics event, tagged with placement
 * char_create_overview, through AnalyticsLogger.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logDeleteCharacterEvent() = AnalyticsLogger.logEvent(
    com.velneno.common.domain.entity.AnalyticsEvent(
        "char_delete",
        mapOf("placement" to "char_create_overview")
    ),
    true
)
