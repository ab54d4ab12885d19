package com.velneno.common.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings live as long as the application.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CommonDomainModule
