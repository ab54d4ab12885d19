/*
 * Logs a screen_view event naming the character-creation quit modal, with false as logEvent's
 * second argument.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logQuitModalScreenView() {
    AnalyticsLogger.logEvent(AnalyticsEvent("screen_view", mapOf("screen_name" to "Character_Create_Quit_Modal")), false)
}
