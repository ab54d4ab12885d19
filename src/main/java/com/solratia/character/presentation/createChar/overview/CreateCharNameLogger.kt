/*
 * Suspending action that logs a char_create_name analytics event with null as its second value
 * through AnalyticsLogger. It passes true as the second argument to logEvent.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class CreateCharNameLogger {

    suspend operator fun invoke() {
        AnalyticsLogger.logEvent(AnalyticsEvent("char_create_name", null), true)
    }
}
