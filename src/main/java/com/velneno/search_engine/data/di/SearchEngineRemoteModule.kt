/*
 * Hilt providers for the search network stack. The Retrofit client qualified with
 * AuthInterceptorRemoteService generates the SearchRemoteService implementation, which is then
 * wrapped in a SearchRemoteDataSource.
 */
package com.velneno.search_engine.data.di

import com.velneno.common.di.AuthInterceptorRemoteService
import com.velneno.search_engine.data.remote.services.SearchRemoteDataSource
import com.velneno.search_engine.data.remote.services.SearchRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

@Module
@InstallIn(
    SingletonComponent::class
)
class SearchEngineRemoteModule {

    /**
     * This provider has no scope annotation, so each injection request calls create again.
     */
    @Provides
    fun provideSearchRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): SearchRemoteService =
        retrofit.create()

    @Provides
    fun provideSearchRemoteDataSource(service: SearchRemoteService): SearchRemoteDataSource =
        SearchRemoteDataSource(service)
}
