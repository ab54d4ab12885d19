/*
 * Hilt module that makes every injection of MediaRepository receive MediaRepositoryImpl across the
 * singleton component.
 */
package com.velneno.media.data.di

import com.velneno.media.data.repository.MediaRepositoryImpl
import com.velneno.media.domain.repository.MediaRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MediaDomainModule {
    /**
     * No body is needed; Dagger obtains impl from its own binding.
     */
    @Binds
    abstract fun bindMediaRepository(impl: MediaRepositoryImpl): MediaRepository
}
