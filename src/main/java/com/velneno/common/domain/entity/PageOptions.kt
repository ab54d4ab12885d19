package com.velneno.common.domain.entity

/**
 * Which page of a numbered list to fetch; pages count from 1.
 */
data class PageOptions(
    val page: Int,
)
