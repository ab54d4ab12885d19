/*
 * Opens the character menu as a bottom sheet: hides the keyboard, marks the sheet visible,
 * animates it open, then logs a character-tap analytics event.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

private suspend fun showChatMenu(
    keyboardController: SoftwareKeyboardController?,
    visibleState: MutableState<Boolean>,
    sheetState: SheetState,
    uiState: MutableState<ChatUiModel>
) {
    keyboardController?.hide()
    visibleState.value = true
    // show() suspends until the sheet has opened, so the event below is logged only after that,
    // and a cancelled show skips the log.
    sheetState.show()
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = "char_tap",
            params = mapOf(
                "placement" to "chat_detail",
                "name" to uiState.value.character.displayName
            )
        ),
        true
    )
}
