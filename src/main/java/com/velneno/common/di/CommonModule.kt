package com.velneno.common.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so anything it provides lives for the whole application.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommonModule
