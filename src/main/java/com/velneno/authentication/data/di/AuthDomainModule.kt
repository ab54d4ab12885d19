/*
 * Lets Hilt supply AuthRepositoryImpl wherever AuthRepository is injected. It relies on the
 * implementation's @Inject constructor.
 */
package com.velneno.authentication.data.di

import com.velneno.authentication.data.repository.AuthRepositoryImpl
import com.velneno.authentication.domain.repository.AuthRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AuthDomainModule {
    @Binds
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository
}
