/*
 * Binds VoiceRepositoryImpl as the VoiceRepository within Hilt's ViewModel component, so
 * ViewModels that ask for the interface get this implementation.
 */
package com.velneno.voice.data.di

import com.velneno.voice.data.repository.VoiceRepositoryImpl
import com.velneno.voice.domain.repository.VoiceRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class VoiceDomainModule {
    @Binds
    abstract fun bindVoiceRepository(impl: VoiceRepositoryImpl): VoiceRepository
}
