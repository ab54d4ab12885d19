/*
 * Hides the software keyboard when a controller exists, waits 200 milliseconds, then runs the
 * completion callback. The callback therefore always runs after the hide was requested.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.chat.presentation.ChatViewModelCallback
import kotlinx.coroutines.delay

class ChatBoxKeyboardEffect(
    private val keyboardController: SoftwareKeyboardController?,
    private val onDone: ChatViewModelCallback,
) {
    suspend operator fun invoke() {
        keyboardController?.hide()
        delay(200L)
        onDone()
    }
}
