package com.velneno.chat.presentation.search

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles click behavior for a conversation list item.
 *
 * Launches a coroutine in the given scope, updates ChatViewModel state
 * and navigates to the chat screen.
 */
class ConversationClickHandler(
    private val scope: CoroutineScope,
    private val chatViewModel: ChatViewModel,
    private val conversation: ConversationDomainEntity,
    private val navigateToChatScreen: NavControllerAction,
) : (ConversationDomainEntity) -> Unit {

    /**
     * Acts on the conversation given at construction, not on clickedConversation. The selection is
     * set before navigating, both on the calling thread, so the chat screen has it on arrival.
     */
    override fun invoke(
        clickedConversation: ConversationDomainEntity
    ) {

        scope.launch { }

        // Update chat screen state with selected conversation
        chatViewModel.onSelectConversation(conversation)

        // Navigate from search screen to chat screen
        navigateToChatScreen()
    }
}
