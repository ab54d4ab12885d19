/*
 * Domain-side contract for explore data: the one-shot calls return a Resource carrying status,
 * data and message, while characters arrive as a Paging flow filtered by category ids and the
 * curated flag.
 */
package com.velneno.explore.domain.repository

import androidx.paging.PagingData

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity

import kotlinx.coroutines.flow.Flow

interface ExploreRepository{
    suspend fun listCommunityCast(): Resource<ListCommunityCastDomainEntity>
    /**
     * A null [categoryIds] lists every category.
     */
    fun pagingCharacters(categoryIds: String?, curated: Boolean): Flow<PagingData<CharacterDomainEntity>>
    suspend fun listSpecialCharacters(): Resource<ListCharacterDomainEntity>
}
