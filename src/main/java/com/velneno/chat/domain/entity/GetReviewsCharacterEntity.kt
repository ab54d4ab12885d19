package com.velneno.chat.domain.entity

import androidx.compose.runtime.Immutable

/**
 * One page of reviews plus the token for the next page. The token may be null.
 */
@Immutable
data class GetReviewsCharacterEntity(
    val nextPageToken: String?,
    val reviews: List<ReviewsDomainEntity>
)
