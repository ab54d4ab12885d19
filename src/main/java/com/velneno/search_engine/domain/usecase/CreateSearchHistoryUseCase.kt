package com.velneno.search_engine.domain.usecase

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Its only dependency is the SearchRepository passed to the constructor.
 */
class CreateSearchHistoryUseCase(private val repository: SearchRepository)
