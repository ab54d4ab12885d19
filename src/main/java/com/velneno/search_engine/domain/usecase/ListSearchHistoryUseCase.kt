package com.velneno.search_engine.domain.usecase

import javax.inject.Inject

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Keeps the given SearchRepository as its only field. Each call gives a new paging source of
 * recent searches, as a Pager factory needs.
 */
class ListSearchHistoryUseCase @Inject constructor(private val repository: SearchRepository) {
    fun historyPagingSource() = repository.createCharacterHistoryPagingSource()

    fun userHistoryPagingSource() = repository.createCreatorHistoryPagingSource()
}
