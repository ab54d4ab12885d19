package com.velneno.search_engine.domain.usecase

import javax.inject.Inject

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Its only dependency is the SearchRepository passed to the constructor. Saves an opened
 * character or creator, by id, as a recent search.
 */
class CreateSearchHistoryUseCase @Inject constructor(private val repository: SearchRepository) {
    suspend fun createForCharacter(characterId: String) = repository.createCharacterSearchHistory(characterId)

    suspend fun createForUser(userId: String) = repository.createUserSearchHistory(userId)
}
