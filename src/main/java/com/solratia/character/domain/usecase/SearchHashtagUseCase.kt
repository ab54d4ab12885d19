package com.solratia.character.domain.usecase

import javax.inject.Inject

import com.solratia.character.domain.repository.CharacterRepository

/**
 * Searches hashtags whose name contains the keyword, first page only.
 */
class SearchHashtagUseCase @Inject constructor(val repository: CharacterRepository) {
    suspend fun searchByName(keyword: String, limit: Int) = repository.searchHashtags(keyword, limit)
}
