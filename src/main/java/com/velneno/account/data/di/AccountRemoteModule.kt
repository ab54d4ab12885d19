package com.velneno.account.data.di

import com.velneno.account.data.remote.services.AccountRemoteService
import com.velneno.common.di.AuthInterceptorRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

/**
 * This Hilt module is installed app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class AccountRemoteModule {

    /** The account endpoints (users/me, personas, follows, notifications) of the main API. */
    @Provides
    fun provideAuthRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): AccountRemoteService =
        retrofit.create()
}
