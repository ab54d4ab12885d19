/*
 * Sends the current input with surrounding whitespace trimmed, then empties the input field
 * through setMessageInput.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel

internal class ChatSendAndClear(
    private val receiver: ChatViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.sendMessage(receiver.chatUiFlow.value.chatMessage.trim())
        receiver.setMessageInput("")
    }
}
