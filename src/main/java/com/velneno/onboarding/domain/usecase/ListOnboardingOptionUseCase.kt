package com.velneno.onboarding.domain.usecase

import com.velneno.onboarding.domain.repository.OnboardingRepository

/**
 * Use case for listing onboarding options.
 *
 * @property repository The [OnboardingRepository] responsible for providing onboarding data.
 */
class ListOnboardingOptionUseCase(
    private val repository: OnboardingRepository
) {
}
