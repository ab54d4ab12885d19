package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class RestartConversationUseCase(private val repository: ChatRepository) {

    /**
     * Takes a character id, like CreateConversationUseCase, not a conversation id.
     */
    suspend operator fun invoke (characterId: Int) =
        repository.restartConversation(characterId)

}
