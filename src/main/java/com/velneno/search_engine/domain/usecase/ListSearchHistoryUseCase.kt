package com.velneno.search_engine.domain.usecase

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Keeps the given SearchRepository as its only field.
 */
class ListSearchHistoryUseCase(private val repository: SearchRepository)
