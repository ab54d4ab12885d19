/*
 * Converts the three onboarding list responses (story, art and character types) into one shared
 * domain page type, and lifts such conversions over a Resource. Each converter maps its list item
 * by item, turns a null list into an empty one and passes the next page token through unchanged,
 * so the paging source can treat all three kinds alike.
 */
package com.velneno.onboarding.data.mapping

import com.velneno.common.data.mapping.toOnboardingPreferredTypeDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.onboarding.data.remote.dto.ListArtTypesResponse
import com.velneno.onboarding.data.remote.dto.ListCharacterTypesResponse
import com.velneno.onboarding.data.remote.dto.ListStoryTypesResponse
import com.velneno.onboarding.domain.entity.ListOnboardingPreferredTypeDomainEntity

/**
 * A null nextPageToken stays null, which the paging source reads as the last page.
 */
internal fun ListStoryTypesResponse.toDomainEntity(): ListOnboardingPreferredTypeDomainEntity {
    return ListOnboardingPreferredTypeDomainEntity(
        data = storyTypes?.map { it.toOnboardingPreferredTypeDomain() } ?: emptyList(),
        nextPageToken = nextPageToken,
    )
}

internal fun ListArtTypesResponse.toDomainEntity(): ListOnboardingPreferredTypeDomainEntity {
    return ListOnboardingPreferredTypeDomainEntity(
        data = artTypes?.map { it.toOnboardingPreferredTypeDomain() } ?: emptyList(),
        nextPageToken = nextPageToken,
    )
}

internal fun ListCharacterTypesResponse.toDomainEntity(): ListOnboardingPreferredTypeDomainEntity {
    return ListOnboardingPreferredTypeDomainEntity(
        data = characterTypes?.map { it.toOnboardingPreferredTypeDomain() } ?: emptyList(),
        nextPageToken = nextPageToken,
    )
}

/**
 * Keeps the status and error of a response and maps its data, when there is any.
 */
internal fun <T, R> Resource<T>.mapData(transform: (T) -> R): Resource<R> =
    Resource(status = status, data = data?.let(transform), message = error)
