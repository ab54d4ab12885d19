package com.velneno.community_bot.data.di

import com.velneno.community_bot.data.repository.CommunityBotRepositoryImpl
import com.velneno.community_bot.domain.repository.CommunityBotRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The community bot use cases take the repository interface; this binds it app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CommunityBotDomainModule {
    @Binds
    abstract fun bindCommunityBotRepository(impl: CommunityBotRepositoryImpl): CommunityBotRepository
}
