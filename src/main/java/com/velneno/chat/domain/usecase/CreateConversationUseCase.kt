package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

class CreateConversationUseCase(
    private val repository: ChatRepository
) {

    /**
     * The return type is inferred from the repository, so it follows that signature.
     */
    suspend operator fun invoke (characterId: Int) =
        repository.createConversation(characterId)

}
