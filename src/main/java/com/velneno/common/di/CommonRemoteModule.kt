package com.velneno.common.di

import com.velneno.common.data.remote.services.CommonNoAuthRemoteService
import com.velneno.common.data.remote.services.CommonNoVersionRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

/**
 * Installed in SingletonComponent, so its bindings share the application's lifetime.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommonRemoteModule {

    /** Token refresh goes out without the bearer token. */
    @Provides
    fun provideNoAuthRemoteService(@NoAuthInterceptorRemoteService retrofit: Retrofit): CommonNoAuthRemoteService =
        retrofit.create()

    /** The health check sits at the server root, outside the versioned path. */
    @Provides
    fun provideAuthNoVersionRemoteService(
        @AuthInterceptorNoVersionRemoteService retrofit: Retrofit
    ): CommonNoVersionRemoteService = retrofit.create()
}
