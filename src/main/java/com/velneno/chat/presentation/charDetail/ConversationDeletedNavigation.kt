/*
 * Calls onNavigate once when the view model's conversationDeleted flag is set, then clears the
 * flag so later calls do not navigate again.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.presentation.ChatViewModel

suspend fun ConversationDeletedNavigation(
        chatViewModel: ChatViewModel,
        onNavigate: () -> Unit,
    ) {

    if (chatViewModel.conversationDeleted) {
        onNavigate()
        chatViewModel.conversationDeleted = false
    }
}
