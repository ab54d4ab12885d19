package com.velneno.explore.data.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Hilt module with no provider methods, so it supplies no dependencies.
 */
@InstallIn
@Module
class ExploreRemoteModule
