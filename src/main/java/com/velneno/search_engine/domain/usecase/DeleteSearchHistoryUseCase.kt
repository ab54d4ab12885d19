package com.velneno.search_engine.domain.usecase

import com.velneno.search_engine.domain.repository.SearchRepository

/**
 * Built from a SearchRepository and holds no other state.
 */
class DeleteSearchHistoryUseCase(private val repository: SearchRepository)
