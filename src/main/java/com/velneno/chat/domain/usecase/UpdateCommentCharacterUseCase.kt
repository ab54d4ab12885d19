package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository

/**
 * Declares no body; it only keeps the given repository privately.
 */
class UpdateCommentCharacterUseCase(private val repository: CharacterDetailRepository)
