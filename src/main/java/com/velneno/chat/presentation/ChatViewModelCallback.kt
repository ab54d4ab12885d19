/*
 * Wraps a ChatViewModel and a case index in a no-argument function, and invoke runs one action
 * chosen by that index. Index 0 resets the conversation and returns a fresh paging source, while
 * other indexes switch impersonation and return Unit.
 */
package com.velneno.chat.presentation

import com.velneno.chat.data.remote.ConversationPagingSource
import com.velneno.chat.domain.entity.ConversationDomainEntity
import kotlinx.coroutines.flow.update

class ChatViewModelCallback(private val viewModel: ChatViewModel, private val caseIndex: Int): Function0<Any> {
    /**
     * Any index other than 0 or 1, negatives included, falls to the else branch and turns
     * impersonation off.
     */
    override fun invoke(): Any = when(caseIndex) {
        0 -> {
            viewModel.conversationState.update { ConversationDomainEntity() }
            // The new source is stored on the view model before being returned, so the caller gets
            // the same instance the view model keeps.
            viewModel.conversationPagingSource = ConversationPagingSource(viewModel.listConversationUseCase, viewModel.dataDogLogger, null)
            viewModel.conversationPagingSource!!
        }
        1 -> {
            viewModel.onImpersonateStateChanged(true)
            Unit
        }
        else -> {
            viewModel.onImpersonateStateChanged(false)
            Unit
        }
    }
}
