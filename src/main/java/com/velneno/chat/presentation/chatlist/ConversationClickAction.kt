/*
 * A click callback that selects, in the view model, the conversation captured at construction and
 * then navigates to the chat screen. The conversation argument passed to invoke is not read.
 */
package com.velneno.chat.presentation.chatlist

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.core.presentation.NavUnitActionHandler

class ConversationClickAction(
    val viewModel: ChatViewModel,
    val conversation: ConversationDomainEntity,
    val navigateToChatScreen: NavUnitActionHandler,
) : (ConversationDomainEntity) -> Unit {
    override fun invoke(it: ConversationDomainEntity) {
        viewModel.onSelectConversation(conversation)
        navigateToChatScreen.invoke()
    }
}
