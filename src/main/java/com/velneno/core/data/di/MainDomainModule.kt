/*
 * Tells Hilt to supply MainRepositoryImpl wherever MainRepository is injected; as a @Binds method
 * it has no body and only maps the interface to the implementation.
 */
package com.velneno.core.data.di

import com.velneno.core.data.repository.MainRepositoryImpl
import com.velneno.core.domain.repository.MainRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MainDomainModule {
    @Binds
    abstract fun bindMainRepository(impl: MainRepositoryImpl): MainRepository
}
