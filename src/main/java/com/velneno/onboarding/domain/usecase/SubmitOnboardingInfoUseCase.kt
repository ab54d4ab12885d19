package com.velneno.onboarding.domain.usecase

import com.velneno.onboarding.domain.repository.OnboardingRepository

/**
 * Use case for submitting onboarding information.
 *
 * @property repository The [OnboardingRepository] responsible for data operations.
 */
class SubmitOnboardingInfoUseCase(
    private val repository: OnboardingRepository
) {
}
