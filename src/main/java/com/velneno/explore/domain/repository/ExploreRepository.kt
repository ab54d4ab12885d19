package com.velneno.explore.domain.repository

import androidx.paging.PagingData

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity

import kotlinx.coroutines.flow.Flow

interface ExploreRepository{
    suspend fun listCommunityCast(): Resource<ListCommunityCastDomainEntity>
    /**
     * Items are typed Any, so collectors must check each item's type before use.
     */
    fun pagingCharacters(categoryIds: String, curated: Boolean): Flow<PagingData<Any>>
    suspend fun listSpecialCharacters(): Resource<ListCharacterDomainEntity>
}
