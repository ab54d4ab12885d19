package com.velneno.search_engine.domain.usecase

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * The SearchRepository passed in is its only dependency.
 */
class ListTrendingSearchResultUseCase(private val repository: SearchRepository)
