/*
 * Holds one page of user personas with the total count, page size, page number and page count.
 */
package com.velneno.common.domain.entity

data class ListUserPersonasDomainEntity(
    val total: Int,
    val pageSize: Int,
    val page: Int,
    val pageCount: Int,
    val userPersonas: List<UserPersonaDomainEntity>,
)
