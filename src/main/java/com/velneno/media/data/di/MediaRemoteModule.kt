package com.velneno.media.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component; has no provider methods, so contributes nothing.
 */
@Module
@InstallIn(SingletonComponent::class)
class MediaRemoteModule {
}
