/*
 * Logs a report analytics event tagged with the character's display name, read from the UI state
 * at the moment execute runs, not when the effect is built.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class ChatReportAnalyticsEffect(
    private val uiState: MutableState<ChatUiModel>,
) {

    suspend fun execute() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                "char_report",
                mapOf("char_name" to uiState.value.character.displayName)
            ),
            true
        )
    }
}
