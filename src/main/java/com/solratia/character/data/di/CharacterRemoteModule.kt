/*
 * Supplies the dependency graph with a CharacterRemoteService built by Retrofit from the Retrofit
 * instance carrying the AuthInterceptorRemoteService qualifier.
 */
package com.solratia.character.data.di

import com.solratia.character.data.remote.services.CharacterRemoteService
import com.velneno.common.di.AuthInterceptorRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

@InstallIn(SingletonComponent::class)
@Module
class CharacterRemoteModule {

    /** The character-creation endpoints of the main API. */
    @Provides
    fun provideCharacterRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): CharacterRemoteService =
        retrofit.create()
}
