/*
 * Builds the voice network layer in the singleton component: the Retrofit qualified with
 * AuthInterceptorRemoteService generates the VoiceRemoteService, which is then wrapped in a
 * VoiceRemoteDataSource.
 */
package com.velneno.voice.data.di

import com.velneno.common.di.AuthInterceptorRemoteService
import com.velneno.voice.data.remote.services.VoiceRemoteDataSource
import com.velneno.voice.data.remote.services.VoiceRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
object VoiceRemoteModule {

    /**
     * There is no scope annotation, so Dagger may create a new service instance for each
     * injection.
     */
    @Provides
    fun provideVoiceRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): VoiceRemoteService =
        retrofit.create()

    @Provides
    fun provideVoiceRemoteDataSource(service: VoiceRemoteService): VoiceRemoteDataSource =
        VoiceRemoteDataSource(service)
}
