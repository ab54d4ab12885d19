package com.velneno.voice.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * Bindings installed here are scoped to a single ViewModel's lifetime.
 */
@Module
@InstallIn(ViewModelComponent::class)
abstract class VoiceDomainModule
