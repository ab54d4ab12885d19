package com.velneno.search_engine.domain.entity

import com.velneno.common.domain.entity.UserDomainEntity

/**
 * One item of a paged search: the hits that stand for it, best first.
 */
data class PagedSearchDomainEntity(
    val hits: List<Hit>,
) {
    /** One search hit; user is null when the hit is not a user. */
    data class Hit(
        val user: UserDomainEntity? = null,
    )
}
