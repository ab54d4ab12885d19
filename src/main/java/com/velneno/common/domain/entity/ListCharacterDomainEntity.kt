/*
 * Holds one page of characters with an optional token for the next page.
 */
package com.velneno.common.domain.entity

data class ListCharacterDomainEntity(
    val characters: List<CharacterDomainEntity>,
    val nextPageToken: String?,
)
