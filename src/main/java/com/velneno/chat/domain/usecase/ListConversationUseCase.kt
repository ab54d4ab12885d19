package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class ListConversationUseCase(
    private val repository: ChatRepository
) {

    /**
     * A null characterId is passed through; the order is page, limit, then id.
     */
    suspend operator fun invoke (page: Int, limit: Int, characterId: Int?) =
        repository.listConversation(page, limit, characterId)

}
