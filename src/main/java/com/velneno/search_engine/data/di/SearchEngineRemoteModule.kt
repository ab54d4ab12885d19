package com.velneno.search_engine.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so bindings here are visible application-wide.
 */
@Module
@InstallIn(
    SingletonComponent::class
)
class SearchEngineRemoteModule
