package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class ListMessageImpersonateUseCase(private val repository: ChatRepository) {

    /**
     * Keyed by a message id rather than a conversation id.
     */
    suspend operator fun invoke (messageId: Int) =
        repository.listMessageImpersonate(messageId)

}
