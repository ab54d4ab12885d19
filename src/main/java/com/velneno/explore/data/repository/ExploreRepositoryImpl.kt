/*
 * Implements the explore repository over the remote data source, calling its Retrofit service
 * directly and turning responses into domain entities. The two one-shot lists copy status and
 * message through unchanged and map data only when it is present, so a response without data gives
 * a Resource with null data. Characters come instead as a Paging flow whose pages
 * CharacterPagingSource loads.
 */
package com.velneno.explore.data.repository

import javax.inject.Inject

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.velneno.common.data.mapping.toListCharactersDomain
import com.velneno.common.data.remote.dto.ListCharactersResponse
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.explore.data.remote.CharacterPagingSource
import com.velneno.explore.data.remote.services.ExploreRemoteDataSource
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import com.velneno.explore.domain.repository.ExploreRepository
import com.datadog.android.log.Logger

import kotlinx.coroutines.flow.Flow

class ExploreRepositoryImpl @Inject constructor(
    private val exploreRemoteDataSource: ExploreRemoteDataSource,
    private val dataDogLogger: Logger,
) : ExploreRepository {

    override suspend fun listCommunityCast(): Resource<ListCommunityCastDomainEntity> {
        val response = exploreRemoteDataSource.exploreService.listCommunityCast()
        // Missing fields become empty strings and a missing list an empty list, so the domain
        // entity holds no nulls; a null body leaves entityData null.
        val entityData = response.data?.let { communityCasts ->
            ListCommunityCastDomainEntity(
                communityCasts = communityCasts.communityCasts?.map {
                    ListCommunityCastDomainEntity.CommunityCast(
                        categoryDisplayName = it.categoryDisplayName ?: "",
                        categoryId = it.categoryId ?: "",
                        characterAvatar = it.characterAvatar ?: "",
                    )
                } ?: emptyList()
            )
        }

        return Resource(
            status = response.status,
            data = entityData,
            message = response.message
        )
    }

    override fun pagingCharacters(
        categoryIds: String?,
        curated: Boolean,
    ): Flow<PagingData<CharacterDomainEntity>> {
        // Paging requires maxSize of at least pageSize + 2 × prefetchDistance, here 20 + 2 × 10 =
        // 40, so 52 passes that check.
        return Pager(
            config = PagingConfig(
                pageSize = 20, // Set the desired page size
                prefetchDistance = 10, // Set the desired prefetch distance
                initialLoadSize = 20, // Set the initial load size
                maxSize = 52 // Set the maximum size to trigger eviction of pages from memory
            ),
        ) {
            // The factory runs again on each invalidation, and Paging needs a fresh PagingSource
            // every time, so one is built here rather than reused.
            CharacterPagingSource(exploreRemoteDataSource, dataDogLogger, curated, categoryIds)
        }.flow
    }

    override suspend fun listSpecialCharacters(): Resource<ListCharacterDomainEntity> {
        val response: Resource<ListCharactersResponse> =
            exploreRemoteDataSource.exploreService.listPaidCharacters()
        val entityData: ListCharacterDomainEntity? = response.data?.toListCharactersDomain()

        return Resource(
            status = response.status,
            data = entityData,
            message = response.message,
        )
    }
}
