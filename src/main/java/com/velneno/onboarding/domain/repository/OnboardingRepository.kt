package com.velneno.onboarding.domain.repository

import androidx.paging.PagingData
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for managing onboarding data.
 *
 * Provides access to onboarding option data such as art styles, story styles,
 * character types, and age group information.
 */
interface OnboardingRepository {
    /**
     * Each call returns a new Pager flow, and collecting it starts loading from the initial page.
     */
    fun pagedArtOptions(): Flow<PagingData<OnboardingPreferredTypeDomainEntity>>
    fun pagedCharacterOptions(): Flow<PagingData<OnboardingPreferredTypeDomainEntity>>
    fun pagedStoryOptions(): Flow<PagingData<OnboardingPreferredTypeDomainEntity>>
    /**
     * The implementation also records onboarding as complete when it succeeds.
     */
    suspend fun submitCharacterTypes(list: List<OnboardingPreferredTypeDomainEntity>): Resource<Unit>
    suspend fun submitAgeGroup(ageGroup: String): Resource<Unit>
    suspend fun submitArtTypes(list: List<OnboardingPreferredTypeDomainEntity>): Resource<Unit>
    suspend fun submitStoryTypes(list: List<OnboardingPreferredTypeDomainEntity>): Resource<Unit>
}
