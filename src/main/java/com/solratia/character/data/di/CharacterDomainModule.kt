/*
 * Hilt module in the singleton component that tells Dagger to supply CharacterRepositoryImpl
 * wherever a CharacterRepository is injected.
 */
package com.solratia.character.data.di

import com.solratia.character.data.repository.CharacterRepositoryImpl
import com.solratia.character.domain.repository.CharacterRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class CharacterDomainModule {
    @Binds
    abstract fun bindCharacterRepository(impl: CharacterRepositoryImpl): CharacterRepository
}
