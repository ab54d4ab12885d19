/*
 * Loads pages of recent character searches for Jetpack Paging, keyed by a server page token. A
 * successful response becomes a Page of domain characters. A failure is logged at debug level for
 * client errors and at info level otherwise, then returned as LoadResult.Error.
 */
package com.velneno.search_engine.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.mapping.toCharacterDomain
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.search_engine.data.remote.services.SearchRemoteDataSource
import com.datadog.android.log.Logger

class SearchCharacterHistoryPagingSource(
    private val remoteDataSource: SearchRemoteDataSource,
    private val dataDogLogger: Logger,
) : PagingSource<String, CharacterDomainEntity>() {

    /**
     * Returning null makes every refresh start again from the first page rather than near the last
     * viewed item.
     */
    override fun getRefreshKey(state: PagingState<String, CharacterDomainEntity>): String? = null

    override suspend fun load( params: LoadParams<String>): LoadResult<String, CharacterDomainEntity> {
        // Null on the initial load, so the first request sends no token.
        val pageToken = params.key
        val result = remoteDataSource
            .remoteService
            .getRecentCharacterSearches(pageSize = params.loadSize,  pageToken = pageToken )
        if (result.isSuccess()) {
            val history = result.data
            // Entries that yield no domain character are dropped, so a page may be shorter than
            // loadSize. A missing body gives an empty page.
            val listOfChar: List<CharacterDomainEntity> = history?.searchHistories?.mapNotNull { it.character?.toCharacterDomain() } ?: emptyList()
            val nextKey = history?.nextPageToken
            // Paging only goes forward: a null prevKey stops prepends, and a null nextPageToken
            // marks the last page.
            val prevKey = null
            return  LoadResult.Page(
                data = listOfChar,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } else {
            val statusCodeCategory = result.error?.category
            // Prefers the raw response body, then the error message, and falls back to the whole
            // result object.
            val message = result.error?.response ?: result.error?.message ?: result
            val url = result.error?.requestUrl
            when(statusCodeCategory) {
                StatusCodeCategory.CLIENT_ERROR ->{
                    CreateCharUtils.logDebug(
                        "SearchCharacterHistoryPagingSource - load(): ",
                        url,
                        " \n",
                        message,
                        dataDogLogger
                    )
                }
                else -> {
                    CreateCharUtils.logInfo(
                        "SearchCharacterHistoryPagingSource - load(): ",
                        url,
                        " \n",
                        message,
                        dataDogLogger
                    )
                }
            }
            return LoadResult.Error(Exception(result.error))
        }
    }

}
