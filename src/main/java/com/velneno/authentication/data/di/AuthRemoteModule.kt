package com.velneno.authentication.data.di

import com.velneno.authentication.data.remote.services.AuthRemoteDataSource
import com.velneno.authentication.data.remote.services.AuthRemoteService
import com.velneno.common.di.AuthInterceptorRemoteService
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
class AuthRemoteModule {

    /** Login, logout and referral; logout needs the bearer token, so the authorized API is used. */
    @Provides
    fun provideAuthRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): AuthRemoteService =
        retrofit.create()

    @Provides
    fun provideAuthRemoteDataSource(service: AuthRemoteService): AuthRemoteDataSource =
        AuthRemoteDataSource(service)
}
