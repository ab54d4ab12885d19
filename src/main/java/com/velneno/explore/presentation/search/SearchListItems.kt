package com.velneno.explore.presentation.search

import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity

/**
 * Item key for the trending rows of the search screen: kind 16 keys a trending character row by
 * the character's id, kind 17 a trending creator row by the user's id.
 */
class SearchListItems(
    private val list: Any,
    private val kind: Int
) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (kind) {
        16 -> (list as ListCharacterDomainEntity).characters[index].id
        else -> (list as ListUsersDomainEntity).users[index].id
    }
}
