package com.velneno.onboarding.domain.entity

import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity

/**
 * One page of onboarding options. nextPageToken is nullable; null means the last page.
 */
data class ListOnboardingPreferredTypeDomainEntity(
    val data: List<OnboardingPreferredTypeDomainEntity>,
    val nextPageToken: String?
)
