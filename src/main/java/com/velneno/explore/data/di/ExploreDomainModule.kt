/*
 * Binds the ExploreRepository interface to ExploreRepositoryImpl in the singleton component, so an
 * injection of the interface receives the implementation that Hilt constructs.
 */
package com.velneno.explore.data.di

import com.velneno.explore.data.repository.ExploreRepositoryImpl
import com.velneno.explore.domain.repository.ExploreRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Abstract Hilt module for the explore repository.
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class ExploreDomainModule {
    @Binds
    abstract fun bindExploreRepository(impl: ExploreRepositoryImpl): ExploreRepository
}
