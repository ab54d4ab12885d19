/*
 * Hilt module, installed in the singleton component, that makes OnboardingRepositoryImpl the
 * implementation injected wherever OnboardingRepository is requested.
 */
package com.velneno.onboarding.data.di

import com.velneno.onboarding.data.repository.OnboardingRepositoryImpl
import com.velneno.onboarding.domain.repository.OnboardingRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module @InstallIn(SingletonComponent::class) internal abstract class OnboardingDomainModule {
    @Binds
    abstract fun bindOnboardingRepository(impl: OnboardingRepositoryImpl): OnboardingRepository
}
