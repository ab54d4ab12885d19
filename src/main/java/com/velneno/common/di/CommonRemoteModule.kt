package com.velneno.common.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings share the application's lifetime.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommonRemoteModule
