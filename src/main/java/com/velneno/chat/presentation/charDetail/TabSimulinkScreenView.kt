/*
 * Logs a screen_view analytics event named Character_Simulink. Because log suspends, it has to be
 * called from a coroutine.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

class TabSimulinkScreenView {

    suspend fun log() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent("screen_view", mapOf("screen_name" to "Character_Simulink")),
            false
        )
    }
}
