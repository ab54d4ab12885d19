/*
 * Builds paged flows of onboarding options and sends the user's chosen options to the remote data
 * source. Each paged method wraps a Pager whose factory creates a fresh
 * ListOnboardingOptionPagingSource for one option type, sharing the injected data source and
 * logger. Each submit method turns the chosen entities into a request holding only their ids and
 * returns the data source's Resource unchanged. The character submission also writes a local
 * IS_ONBOARDED flag to the default MMKV store, but only after a successful response.
 */
package com.velneno.onboarding.data.repository

import javax.inject.Inject

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.data.remote.ListOnboardingOptionPagingSource
import com.velneno.onboarding.data.remote.dto.PreferredType
import com.velneno.onboarding.data.remote.dto.SubmitAgeGroupRequest
import com.velneno.onboarding.data.remote.dto.SubmitArtTypesRequest
import com.velneno.onboarding.data.remote.dto.SubmitCharacterTypesRequest
import com.velneno.onboarding.data.remote.dto.SubmitStoryTypesRequest
import com.velneno.onboarding.data.remote.services.OnboardingRemoteDataSource
import com.velneno.onboarding.domain.repository.OnboardingRepository
import com.datadog.android.log.Logger
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of the OnboardingRepository interface.
 *
 * This repository handles data retrieval and submission for onboarding options such as art types,
 * story types, character types, and age groups. It interacts with the remote data source
 * and uses paging for retrieving options.
 *
 * @property remoteDataSource The remote data source for network calls.
 * @property dataDogLogger The logger handed to the paging sources.
 */
class OnboardingRepositoryImpl @Inject constructor(
    private val remoteDataSource: OnboardingRemoteDataSource,
    private val dataDogLogger: Logger
) : OnboardingRepository {

    override fun pagedArtOptions(): Flow<PagingData<com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity>> {
        // The factory lambda builds a new paging source each time the Pager asks for one, which
        // Paging requires because an invalidated source cannot be reloaded. Each call to this
        // method also yields its own independent flow.
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE_ART,
                prefetchDistance = PREFETCH_DISTANCE_ART,
                initialLoadSize = INITIAL_LOAD_SIZE_ART
            ),
            pagingSourceFactory = {
                ListOnboardingOptionPagingSource(
                    remoteDataSource = remoteDataSource,
                    dataDogLogger = dataDogLogger,
                    type = OnboardingPreferredTypeDomainEntity.Type.ART
                )
            }
        ).flow
    }

    override suspend fun submitStoryTypes(
        list: List<com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity>
    ): Resource<Unit> {
        // Only each entity's id reaches the request, so any other fields are dropped. An empty
        // list still sends a request with no types.
        val request = SubmitStoryTypesRequest(list.map { PreferredType(it.id) })
        return remoteDataSource.submitStoryTypes(request)
    }

    override fun pagedStoryOptions(): Flow<PagingData<com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE_STORY,
                prefetchDistance = PREFETCH_DISTANCE_STORY,
                initialLoadSize = INITIAL_LOAD_SIZE_STORY
            ),
            pagingSourceFactory = {
                ListOnboardingOptionPagingSource(
                    remoteDataSource = remoteDataSource,
                    dataDogLogger = dataDogLogger,
                    type = OnboardingPreferredTypeDomainEntity.Type.STORY
                )
            }
        ).flow
    }

    override suspend fun submitCharacterTypes(
        list: List<com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity>
    ): Resource<Unit> {
        // Character types are mapped to ids the same way as the other submissions, so the only
        // difference from them is the flag written below.
        val request = SubmitCharacterTypesRequest(list.map { PreferredType(it.id) })
        val res = remoteDataSource.submitCharacterTypes(
            request
        )
        // The flag is written only on success, so a failed submission leaves it unset. The
        // Resource is returned unchanged either way.
        if (res.isSuccess()) {
            MMKV.defaultMMKV().encode("IS_ONBOARDED", true)
        }
        return res
    }

    override suspend fun submitAgeGroup(ageGroup: String): Resource<Unit> {
        // The age group string is passed through as given, with no check on it here.
        val request = SubmitAgeGroupRequest(ageGroup)
        return remoteDataSource.submitAgeGroup(request)
    }

    override fun pagedCharacterOptions(): Flow<PagingData<com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity>> {
        // Character options reuse the art paging sizes: 20 per page, 20 on the first load, and a
        // further page requested once 10 or fewer unloaded items remain ahead of the visible ones.
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE_ART,
                prefetchDistance = PREFETCH_DISTANCE_ART,
                initialLoadSize = INITIAL_LOAD_SIZE_ART
            ),
            pagingSourceFactory = {
                ListOnboardingOptionPagingSource(
                    remoteDataSource = remoteDataSource,
                    dataDogLogger = dataDogLogger,
                    type = OnboardingPreferredTypeDomainEntity.Type.CHARACTER
                )
            }
        ).flow
    }

    override suspend fun submitArtTypes(
        list: List<com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity>
    ): Resource<Unit> {
        // As with the other lists, only ids are sent, and nothing is stored locally for this step.
        val request = SubmitArtTypesRequest(list.map { PreferredType(it.id) })
        return remoteDataSource.submitArtTypes(request)
    }

    companion object {
        private const val PAGE_SIZE_ART = 20
        /**
         * Prefetching at half a page keeps the next page loading before the user reaches the end
         * of the list.
         */
        private const val PREFETCH_DISTANCE_ART = 10
        /**
         * The initial load equals the page size, so the first load fetches one page instead of the
         * library default of three.
         */
        private const val INITIAL_LOAD_SIZE_ART = 20

        /**
         * Story options page in larger batches of 30, prefetching when 15 items remain, again with
         * a one-page first load.
         */
        private const val PAGE_SIZE_STORY = 30
        private const val PREFETCH_DISTANCE_STORY = 15
        private const val INITIAL_LOAD_SIZE_STORY = 30
    }

}
