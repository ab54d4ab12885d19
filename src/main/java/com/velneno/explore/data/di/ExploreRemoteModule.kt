package com.velneno.explore.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module with no provider methods, so it supplies no dependencies.
 */
@InstallIn(SingletonComponent::class)
@Module
class ExploreRemoteModule
