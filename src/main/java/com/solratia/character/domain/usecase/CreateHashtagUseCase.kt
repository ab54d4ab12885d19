package com.solratia.character.domain.usecase

import javax.inject.Inject

import com.solratia.character.domain.repository.CharacterRepository

/**
 * Creates a hashtag; the server returns the existing one when the name is taken.
 */
class CreateHashtagUseCase @Inject constructor(val repository: CharacterRepository) {
    suspend fun create(name: String) = repository.createHashtag(name)
}
