/*
 * Exposes the view model's setMessageInput as a function value that takes the new text.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel

internal class ChatSetMessageInputRef(
    private val receiver: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setMessageInput(value)
    }
}
