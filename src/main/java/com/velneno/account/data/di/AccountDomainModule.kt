package com.velneno.account.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * This Hilt module is installed app-wide and declares no bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AccountDomainModule
