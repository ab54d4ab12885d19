/*
 * Supplies the chat networking objects: Retrofit builds each service interface from the instance
 * qualified with AuthInterceptorRemoteService, and each data source wraps the matching service.
 */
package com.velneno.chat.data.di

import com.velneno.chat.data.remote.services.CharacterDetailRemoteDataSource
import com.velneno.chat.data.remote.services.CharacterDetailRemoteService
import com.velneno.chat.data.remote.services.ChatRemoteDataSource
import com.velneno.chat.data.remote.services.ChatRemoteService
import com.velneno.common.di.AuthInterceptorRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

/**
 * Hilt module installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class ChatRemoteModule {

    /** Conversations, messages and archives. */
    @Provides
    fun provideChatRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): ChatRemoteService =
        retrofit.create()

    /** Character page: detail, reviews, comments, reactions, reports. */
    @Provides
    fun provideCharacterDetailRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): CharacterDetailRemoteService =
        retrofit.create()

    /**
     * None of these providers carries a scope annotation, so Hilt runs them again for every
     * injection point and each caller gets a fresh data source and, through the parameter, a fresh
     * service.
     */
    @Provides
    fun provideChatRemoteDataSource(service: ChatRemoteService): ChatRemoteDataSource =
        ChatRemoteDataSource(service)

    /**
     * Same pattern as the chat data source, for character-detail calls.
     */
    @Provides
    fun provideCharacterDetailRemoteDataSource(service: CharacterDetailRemoteService): CharacterDetailRemoteDataSource =
        CharacterDetailRemoteDataSource(service)
}
