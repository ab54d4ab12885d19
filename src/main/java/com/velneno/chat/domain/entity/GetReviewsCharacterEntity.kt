/*
 * One page of character reviews, with a nullable token for fetching the following page.
 */
package com.velneno.chat.domain.entity

import androidx.compose.runtime.Immutable
import com.velneno.common.domain.entity.ReviewDomainEntity

@Immutable
data class GetReviewsCharacterEntity(
    val nextPageToken: String?,
    val reviews: List<ReviewDomainEntity>
)
