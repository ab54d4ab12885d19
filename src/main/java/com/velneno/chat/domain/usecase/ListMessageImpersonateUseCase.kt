package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class ListMessageImpersonateUseCase @Inject constructor(private val repository: ChatRepository) {

    /**
     * Suggested replies for the user; a blank conversation id asks through the character alone.
     */
    suspend operator fun invoke (conversationId: String, characterId: String) =
        repository.listMessageImpersonate(conversationId, characterId)

}
