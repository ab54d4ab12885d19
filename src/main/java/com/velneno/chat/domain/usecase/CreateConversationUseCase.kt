/*
 * Starts a conversation by handing every argument to ChatRepository.createConversation in the
 * order received.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class CreateConversationUseCase @Inject constructor(
    private val repository: ChatRepository
) {

    /**
     * A null greeting index or background image passes through unchanged; neither id list is
     * checked for emptiness.
     */
    suspend operator fun invoke (
        characterIds: List<String>,
        userIds: List<String>,
        alternativeGreetingIndex: Int?,
        backgroundImage: String?
    ) = repository.createConversation(characterIds, userIds, alternativeGreetingIndex, backgroundImage)

}
