/*
 * Implements the search repository over one remote data source. Trending lists are fetched and
 * their payloads mapped into domain entities, and history entries are created or cleared with
 * typed requests. Search and history results come from paging sources that each receive the same
 * data source and logger. Only pageSearchResults builds a Pager itself; the create...PagingSource
 * methods return one source for the caller to wrap.
 */
package com.velneno.search_engine.data.repository

import javax.inject.Inject

import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.velneno.common.data.mapping.toListCharactersDomain
import com.velneno.common.data.mapping.toListUsersDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.search_engine.data.remote.SearchCharacterHistoryPagingSource
import com.velneno.search_engine.data.remote.SearchCharacterPagingSource
import com.velneno.search_engine.data.remote.SearchCreatorHistoryPagingSource
import com.velneno.search_engine.data.remote.SearchCreatorPagingSource
import com.velneno.search_engine.data.remote.dto.CreateSearchHistoryRequest
import com.velneno.search_engine.data.remote.dto.DeleteSearchHistoryRequest
import com.velneno.search_engine.data.remote.services.SearchRemoteDataSource
import com.velneno.search_engine.domain.repository.SearchRepository
import com.datadog.android.log.Logger

/**
 * The logger is never used here directly; it is only handed on to each paging source built below.
 */
class SearchRepositoryImpl @Inject constructor(
    private val remoteDataSource: SearchRemoteDataSource,
    private val dataDogLogger: Logger,
) : SearchRepository {
    /**
     * Status and message are copied from the service response as they are, and data is mapped to
     * domain only when present, so a null payload stays null in the result.
     */
    override suspend fun listTrendingSearchCharacter(): Resource<ListCharacterDomainEntity> =
        remoteDataSource.remoteService.getTrendingCharacters().let {
            Resource(
                status = it.status,
                data = it.data?.toListCharactersDomain(),
                message = it.message,
            )
        }

    /**
     * Same wrapping as the trending characters call, over the rising-creators endpoint and mapped
     * to user entities.
     */
    override suspend fun listTrendingSearchCreator(): Resource<ListUsersDomainEntity> =
        remoteDataSource.remoteService.getRisingCreators().let {
            Resource(
                status = it.status,
                data = it.data?.toListUsersDomain(),
                message = it.message,
            )
        }

    /**
     * Character and user history share one request type and are told apart only by the type
     * string, here "character"; the entry names the opened character by its id.
     */
    override suspend fun createCharacterSearchHistory(searchKeyword: String) =
        remoteDataSource.remoteService.createSearchHistory(
            CreateSearchHistoryRequest(
                targetId = searchKeyword,
                targetType = "character",
            ),
        )

    /**
     * Same request as for characters, with target type "user"; the argument is sent as targetId.
     */
    override suspend fun createUserSearchHistory(searchKeyword: String) =
        remoteDataSource.remoteService.createSearchHistory(
            CreateSearchHistoryRequest(targetId = searchKeyword, targetType = "user"),
        )

    /**
     * The factory lambda builds a new source on each call because a Pager needs a fresh
     * PagingSource after every invalidation. With INITIAL_PAGE_SIZE 20, the first and later loads
     * each ask for 20 items, and the next page is fetched once the reader is within 10 (20 / 2)
     * items of the loaded end.
     */
    override fun pageSearchResults(searchKeyword: String) =
        Pager(
            config =
                PagingConfig(
                    pageSize = INITIAL_PAGE_SIZE,
                    prefetchDistance = INITIAL_PAGE_SIZE / 2,
                    initialLoadSize = INITIAL_PAGE_SIZE,
                ),
            pagingSourceFactory = {
                SearchCharacterPagingSource(
                    searchKeyword = searchKeyword,
                    remoteDataSource = remoteDataSource,
                    dataDogLogger = dataDogLogger,
                )
            },
        ).flow

    /**
     * Returns one source, not a Pager, so a Pager factory must call this again for each new
     * source.
     */
    override fun createCharacterHistoryPagingSource(): SearchCharacterHistoryPagingSource =
        SearchCharacterHistoryPagingSource(remoteDataSource, dataDogLogger)

    /**
     * Removes every history entry of one type: [searchKeyword] is the target type, "character" or
     * "user".
     */
    override suspend fun deleteSearchHistory(searchKeyword: String) =
        remoteDataSource.remoteService.removeAllSearchHistories(
            DeleteSearchHistoryRequest(target = searchKeyword),
        )

    /**
     * The same source that pageSearchResults pages, returned bare for callers that build their own
     * Pager.
     */
    override fun createCharacterPagingSource(searchKeyword: String): SearchCharacterPagingSource =
        SearchCharacterPagingSource(
            searchKeyword = searchKeyword,
            remoteDataSource = remoteDataSource,
            dataDogLogger = dataDogLogger,
        )

    override fun createCreatorPagingSource(searchKeyword: String): SearchCreatorPagingSource =
        SearchCreatorPagingSource(
            searchKeyword = searchKeyword,
            remoteDataSource = remoteDataSource,
            dataDogLogger = dataDogLogger,
        )

    override fun createCreatorHistoryPagingSource(): SearchCreatorHistoryPagingSource =
        SearchCreatorHistoryPagingSource(remoteDataSource, dataDogLogger)

    companion object {
        // Sets the page size, the first load size and, halved, the prefetch distance in
        // pageSearchResults.
        const val INITIAL_PAGE_SIZE = 20
    }
}
