package com.velneno.onboarding.domain.usecase

import javax.inject.Inject

import androidx.paging.PagingData
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.domain.repository.OnboardingRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case for listing onboarding options.
 *
 * @property repository The [OnboardingRepository] responsible for providing onboarding data.
 */
class ListOnboardingOptionUseCase @Inject constructor(
    private val repository: OnboardingRepository
) {
    /** Character types, the list of the last onboarding step. */
    operator fun invoke(): Flow<PagingData<OnboardingPreferredTypeDomainEntity>> = repository.pagedCharacterOptions()

    fun paginatedStoryTypes(): Flow<PagingData<OnboardingPreferredTypeDomainEntity>> = repository.pagedStoryOptions()

    fun getArtTypeOptionList(): Flow<PagingData<OnboardingPreferredTypeDomainEntity>> = repository.pagedArtOptions()
}
