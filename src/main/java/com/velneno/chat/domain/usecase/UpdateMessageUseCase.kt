package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.ChatRepository

/**
 * Declares no body; it only keeps the given repository privately.
 */
class UpdateMessageUseCase(private val chatRepository: ChatRepository)
