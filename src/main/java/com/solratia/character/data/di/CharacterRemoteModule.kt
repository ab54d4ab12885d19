package com.solratia.character.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings added here are app-wide, in the same scope as CharacterDomainModule.
 */
@InstallIn(SingletonComponent::class)
@Module
class CharacterRemoteModule {

}
