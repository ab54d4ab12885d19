/*
 * Tells Hilt to supply AccountRepositoryImpl wherever AccountRepository is injected, so callers
 * depend only on the interface and the implementation is chosen here.
 */
package com.velneno.account.data.di

import com.velneno.account.data.repository.AccountRepositoryImpl
import com.velneno.account.domain.repository.AccountRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * This Hilt module is installed app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AccountDomainModule {
    @Binds
    abstract fun bindAccountRepository(impl: AccountRepositoryImpl): AccountRepository
}
