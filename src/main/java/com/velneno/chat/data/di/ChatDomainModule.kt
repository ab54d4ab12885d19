/*
 * Tells Hilt which implementation to inject wherever the chat and character-detail repository
 * interfaces are requested.
 */
package com.velneno.chat.data.di

import com.velneno.chat.data.repository.CharacterDetailRepositoryImpl
import com.velneno.chat.data.repository.ChatRepositoryImpl
import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.chat.domain.repository.ChatRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ChatDomainModule {
    @Binds
    abstract fun bindChatRepository(impl: ChatRepositoryImpl): ChatRepository

    @Binds
    abstract fun bindCharacterDetailRepository(impl: CharacterDetailRepositoryImpl): CharacterDetailRepository
}
