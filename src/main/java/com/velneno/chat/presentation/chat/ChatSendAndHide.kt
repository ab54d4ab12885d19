/*
 * Sends the given message as is, then switches impersonate mode off, so sendMessage runs before
 * that state changes.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel

internal class ChatSendAndHide(
    private val receiver: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(message: String) {
        receiver.sendMessage(message)

        // set impersonate state to false
        receiver.onImpersonateStateChanged(false)
    }
}
