/*
 * Stores new input text by copying the current chat UI model with only chatMessage replaced.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel

internal class ChatSetMessageInput(
    private val receiver: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.chatUiState.value = receiver.chatUiFlow.value.copy(chatMessage = value)
    }
}
