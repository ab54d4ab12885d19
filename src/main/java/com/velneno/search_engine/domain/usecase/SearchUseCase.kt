package com.velneno.search_engine.domain.usecase

import javax.inject.Inject

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Wraps a SearchRepository and keeps no other state. Each call gives a new paging source of
 * search results for the query.
 */
class SearchUseCase @Inject constructor(private val repository: SearchRepository) {
    fun searchCharacters(query: String) = repository.createCharacterPagingSource(query)

    fun searchUsers(query: String) = repository.createCreatorPagingSource(query)
}
