package com.velneno.onboarding.domain.entity

/**
 * Items are untyped, so callers must cast them. nextPageToken is nullable.
 */
data class ListOnboardingPreferredTypeDomainEntity(
    val data: List<Any>,
    val nextPageToken: String?
)
