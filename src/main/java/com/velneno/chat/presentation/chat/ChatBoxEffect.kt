/*
 * Suspend trigger that calls the callback only when both the shared state flag and the
 * construction-time flag are true. It leaves the state unchanged.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import com.velneno.chat.presentation.ChatViewModelCallback

class ChatBoxEffect(
    private val shouldInvoke: Boolean,
    private val onTrigger: ChatViewModelCallback,
    val state: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (state.value && shouldInvoke) {
            onTrigger()
        }
    }
}
