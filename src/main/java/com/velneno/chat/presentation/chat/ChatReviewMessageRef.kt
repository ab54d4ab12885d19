/*
 * Wraps the view model's getReviewMessage as a function value that takes the message string.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel

internal class ChatReviewMessageRef(
    private val receiver: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(message: String) {
        receiver.getReviewMessage(message)
    }
}
