package com.velneno.account.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * This Hilt module is installed app-wide and provides nothing.
 */
@Module
@InstallIn(SingletonComponent::class)
class AccountRemoteModule
