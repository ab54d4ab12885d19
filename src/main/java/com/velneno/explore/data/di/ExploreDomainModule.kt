package com.velneno.explore.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Abstract Hilt module that declares no bindings, so it adds nothing to the graph.
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class ExploreDomainModule
