/*
 * Supplies ExploreRemoteService by letting the Retrofit instance qualified with
 * AuthInterceptorRemoteService generate the service implementation.
 */
package com.velneno.explore.data.di

import com.velneno.common.di.AuthInterceptorRemoteService
import com.velneno.explore.data.remote.services.ExploreRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

/**
 * Hilt module for the explore endpoints.
 */
@InstallIn(SingletonComponent::class)
@Module
class ExploreRemoteModule {

    /**
     * Without a scope annotation, Dagger calls this again on each request, creating a new service
     * from the shared Retrofit.
     */
    @Provides
    fun provideExploreRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): ExploreRemoteService =
        retrofit.create()
}
