/*
 * Plain domain holder for the community cast list; the repository fills empty strings for missing
 * fields.
 */
package com.velneno.explore.domain.entity

data class ListCommunityCastDomainEntity(
    val communityCasts: List<CommunityCast>
) {
    data class CommunityCast(
        val categoryDisplayName: String,
        val categoryId: String,
        val characterAvatar: String
    )
}
