package com.velneno.voice.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings installed here live in SingletonComponent, shared across the whole app.
 */
@Module
@InstallIn(SingletonComponent::class)
object VoiceRemoteModule
