package com.velneno.explore.data.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Abstract Hilt module that declares no bindings, so it adds nothing to the graph.
 */
@InstallIn
@Module
abstract class ExploreDomainModule
