package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

/**
 * Writes a conversation's settings (voice, background, greeting, persona); [fields] names the ones
 * written.
 */
class UpdateConversationUseCase @Inject constructor(val repository: ChatRepository) {
    suspend operator fun invoke(
        conversationId: String,
        fields: String,
        voiceId: String? = null,
        backgroundImageEnabled: Boolean? = null,
        alternativeGreetingIndex: Int? = null,
        personaId: String? = null
    ) = repository.updateConversation(conversationId, fields, voiceId, backgroundImageEnabled, alternativeGreetingIndex, personaId)
}
