package com.velneno.common.domain.entity

/**
 * The order of a list request: what it sorts by and in which direction.
 */
data class Sorting(
    val sortBy: Option,
    val direction: Direction,
) {
    enum class Option {
        FAVORITE,
        RECENTLY_ADDED,
    }

    enum class Direction {
        DESC,
    }
}
