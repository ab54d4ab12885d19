package com.velneno.media.data.di

import com.velneno.common.di.AuthInterceptorRemoteService
import com.velneno.common.di.NoAuthInterceptorRemoteService
import com.velneno.media.data.remote.services.MediaRemoteService
import com.velneno.media.data.remote.services.UploadImageService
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
class MediaRemoteModule {

    /** Presigned upload URLs, image generation and downloads. */
    @Provides
    fun provideMediaRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): MediaRemoteService =
        retrofit.create()

    /**
     * Uploads go to the presigned URL (@Url), which carries its own signature, so no bearer token
     * is sent.
     */
    @Provides
    fun provideUploadImageRemoteService(@NoAuthInterceptorRemoteService retrofit: Retrofit): UploadImageService =
        retrofit.create()
}
