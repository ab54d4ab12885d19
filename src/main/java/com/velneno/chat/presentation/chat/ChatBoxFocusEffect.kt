/*
 * Notifies its callback, then moves input focus into the chat box. The FocusRequester must already
 * be attached to a focusable composable when the request runs.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.chat.presentation.ChatViewModelCallback
import kotlinx.coroutines.delay

class ChatBoxFocusEffect(
    private val onFocused: ChatViewModelCallback,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) {
    /**
     * Invokes the callback, requests focus and shows the keyboard
     */
    suspend operator fun invoke() {
        onFocused()
        // The 200 ms pause separates the callback from the focus request. Because it suspends,
        // cancelling the caller's coroutine here skips focusing.
        delay(200L)
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
