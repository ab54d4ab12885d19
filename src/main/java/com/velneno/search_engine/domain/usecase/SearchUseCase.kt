package com.velneno.search_engine.domain.usecase

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Wraps a SearchRepository and keeps no other state.
 */
class SearchUseCase(private val repository: SearchRepository)
