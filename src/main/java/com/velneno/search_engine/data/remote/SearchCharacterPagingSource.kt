/*
 * Loads keyword search results for characters through Jetpack Paging, keyed by a server page token
 * and read only forward. The keyword is fixed per instance, so a new search needs a new source.
 * Failures are logged at debug level for client errors and at info level otherwise, then reported
 * to Paging as an error.
 */
package com.velneno.search_engine.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.mapping.toListCharactersDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.search_engine.data.remote.services.SearchRemoteDataSource
import com.datadog.android.log.Logger

class SearchCharacterPagingSource(
    private val searchKeyword : String ,
    private val remoteDataSource: SearchRemoteDataSource,
    private val dataDogLogger: Logger,
) : PagingSource<String, CharacterDomainEntity>() {

    /**
     * With a null refresh key, invalidation reloads from the first page for the same keyword.
     */
    override fun getRefreshKey(state: PagingState<String, CharacterDomainEntity>): String? = null

    override suspend fun load( params: LoadParams<String>): LoadResult<String, CharacterDomainEntity> {
        val pageToken = params.key
        // The response is rewrapped in a Resource that keeps its status and error but carries the
        // mapped domain list, so the branch below checks the original status.
        val result = remoteDataSource
            .remoteService
            .searchCharacters(
            searchKeyword,
            pageSize = params.loadSize,
            pageToken = pageToken,
        ).let { Resource(it.status, it.data?.toListCharactersDomain(), it.error) }

        if (result.isSuccess()) {
            val topic = result.data
            // A null body gives an empty page, not an error.
            val listOfChar = topic?.characters ?: emptyList()
            val nextKey = topic?.nextPageToken
            // No prepends; a null nextPageToken ends the list.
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
                        "SearchCharacterPagingSource - load(): ",
                        url,
                        " \n",
                        message,
                        dataDogLogger
                    )
                }
                else -> {
                    CreateCharUtils.logInfo(
                        "SearchCharacterPagingSource - load(): ",
                        url,
                        " \n",
                        message,
                        dataDogLogger
                    )
                }
            }
            // Paging shows this as an error load state, and a retry calls load again with the same
            // key.
            return LoadResult.Error(Exception(result.error))
        }

    }

}
