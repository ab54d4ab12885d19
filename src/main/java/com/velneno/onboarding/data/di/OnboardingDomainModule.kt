package com.velneno.onboarding.data.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Abstract so bindings can be declared here; they live in SingletonComponent.
 */
@Module @InstallIn(SingletonComponent::class) internal abstract class OnboardingDomainModule
