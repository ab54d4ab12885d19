/*
 * Hilt module that builds OnboardingRemoteService from the Retrofit qualified with
 * AuthInterceptorRemoteService, so the service uses that instance's setup; being unscoped, each
 * injection creates a new service.
 */
package com.velneno.onboarding.data.di

import com.velneno.common.di.AuthInterceptorRemoteService
import com.velneno.onboarding.data.remote.services.OnboardingRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create

@Module @InstallIn(SingletonComponent::class) internal class OnboardingRemoteModule {

    @Provides
    fun provideOnboardingRemoteService(@AuthInterceptorRemoteService retrofit: Retrofit): OnboardingRemoteService =
        retrofit.create()
}
