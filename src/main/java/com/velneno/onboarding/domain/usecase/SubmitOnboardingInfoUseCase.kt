package com.velneno.onboarding.domain.usecase

import javax.inject.Inject

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.domain.repository.OnboardingRepository

/**
 * Use case for submitting onboarding information.
 *
 * @property repository The [OnboardingRepository] responsible for data operations.
 */
class SubmitOnboardingInfoUseCase @Inject constructor(
    private val repository: OnboardingRepository
) {
    /** Saves the chosen age group. */
    suspend fun submit(ageGroup: String): Resource<Unit> = repository.submitAgeGroup(ageGroup)

    /** Saves the chosen story types. */
    suspend fun submit(storyTypes: List<OnboardingPreferredTypeDomainEntity>): Resource<Unit> =
        repository.submitStoryTypes(storyTypes)

    suspend fun submitArtType(artTypes: List<OnboardingPreferredTypeDomainEntity>): Resource<Unit> =
        repository.submitArtTypes(artTypes)

    /** Saves the chosen character types, the last step, which marks the user as onboarded. */
    suspend operator fun invoke(characterTypes: List<OnboardingPreferredTypeDomainEntity>): Resource<Unit> =
        repository.submitCharacterTypes(characterTypes)
}
