/*
 * Sends one screen_view analytics event that names the Character_Detail screen. It suspends, so it
 * must be called from a coroutine.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logCharacterDetailScreenView() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent("screen_view", mapOf("screen_name" to "Character_Detail")),
        false
    )
}
