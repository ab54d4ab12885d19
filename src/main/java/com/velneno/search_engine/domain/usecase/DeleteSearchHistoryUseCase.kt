package com.velneno.search_engine.domain.usecase

import javax.inject.Inject

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Built from a SearchRepository and holds no other state. Clears the recent searches of one
 * target type, "character" or "user".
 */
class DeleteSearchHistoryUseCase @Inject constructor(private val repository: SearchRepository) {
    suspend fun deleteHistory(targetType: String) = repository.deleteSearchHistory(targetType)
}
