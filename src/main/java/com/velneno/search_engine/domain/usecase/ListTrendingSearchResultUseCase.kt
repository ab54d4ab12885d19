/*
 * Passes trending-search requests straight through to the repository, returning its
 * Resource-wrapped character and creator lists unchanged.
 */
package com.velneno.search_engine.domain.usecase

import javax.inject.Inject

import com.velneno.search_engine.domain.repository.SearchRepository

class ListTrendingSearchResultUseCase @Inject constructor(private val repository: SearchRepository) {
    suspend fun listTrendingCharacters() = repository.listTrendingSearchCharacter()

    suspend fun listTrendingCreators() = repository.listTrendingSearchCreator()
}
