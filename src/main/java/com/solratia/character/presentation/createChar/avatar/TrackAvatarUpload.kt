/*
 * Records an avatar upload event and, half a second later, sets the given state to true so that
 * the tour sheet opens.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.compose.runtime.MutableState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.delay

suspend fun trackAvatarUpload(show_tour_sheet_state: MutableState<Boolean>) {
    val event =
        AnalyticsEvent(
            eventName = "char_create_avatar",
            params =
                CreateCharUtils.singletonMap(
                    "method",
                    "upload",
                ),
        )
    AnalyticsLogger.logEvent(
        event = event,
        notifyEventManager = true,
    )
    // The half-second wait suspends only this coroutine, so the tour sheet opens a moment after
    // the event is logged.
    delay(500)
    show_tour_sheet_state.value = true
}
