package com.velneno.onboarding.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * A concrete module, installed in SingletonComponent, so its providers are app-wide.
 */
@Module @InstallIn(SingletonComponent::class) internal class OnboardingRemoteModule
