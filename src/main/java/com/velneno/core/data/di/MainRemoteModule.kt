package com.velneno.core.data.di

import com.velneno.common.di.AuthInterceptorRemoteService
import com.velneno.core.data.remote.services.MainRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

/**
 * Installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class MainRemoteModule {

    /** The FCM token update of the main API. */
    @Provides
    fun provideMainRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): MainRemoteService =
        retrofit.create()
}
