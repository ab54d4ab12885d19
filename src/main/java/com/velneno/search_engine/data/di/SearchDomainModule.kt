/*
 * Hilt module in the singleton component that hands out SearchRepositoryImpl wherever
 * SearchRepository is injected, with Hilt building the implementation itself.
 */
package com.velneno.search_engine.data.di

import com.velneno.search_engine.data.repository.SearchRepositoryImpl
import com.velneno.search_engine.domain.repository.SearchRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(
    SingletonComponent::class
)
abstract class SearchDomainModule {
    @Binds
    abstract fun bindSearchRepository(impl: SearchRepositoryImpl): SearchRepository
}
