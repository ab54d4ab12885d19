/*
 * Pages through the user's creator search history. Each load sends the requested size and the page
 * token held as the paging key to fetchSearchCreatorHistory. It turns each history entry's user
 * into a domain user, dropping entries that have no user, and uses the server's next token as the
 * next key. Failures are logged by category and returned as LoadResult.Error.
 */
package com.velneno.search_engine.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.mapping.toUserDomain
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.search_engine.data.remote.services.SearchRemoteDataSource
import com.datadog.android.log.Logger

class SearchCreatorHistoryPagingSource (
    private val remoteDataSource: SearchRemoteDataSource,
    private val dataDogLogger: Logger
): PagingSource<String, UserDomainEntity>() {
    /**
     * A null refresh key makes a refresh start again from the first page instead of near the last
     * viewed item.
     */
    override fun getRefreshKey(state: PagingState<String, UserDomainEntity>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, UserDomainEntity> {
        // The key is null on the first load, so that request goes out without a token.
        val startPageToken = params.key
        val response = remoteDataSource.fetchSearchCreatorHistory(
            limit = params.loadSize,
            startPageToken = startPageToken,
        )
        return if (response.isSuccess()) {
            // A missing body gives an empty page, and prevKey stays null so loading only moves
            // forward. A null nextPageToken stops further appends.
            LoadResult.Page(
                data = response.data?.searchHistories?.mapNotNull { it.user?.toUserDomain() } ?: emptyList(),
                prevKey = null,
                nextKey = response.data?.nextPageToken
            )
        } else {
            val responseCategory = response.error?.category
            val requestUrl = response.error?.requestUrl
            // Falls back from the raw error response to the error message, then to the whole
            // response object.
            val logDetail = response.error?.response ?: response.error?.message ?: response

            when (responseCategory) {
                StatusCodeCategory.CLIENT_ERROR ->
                    CreateCharUtils.logDebug("SearchCreatorHistoryPagingSource - load(): ", requestUrl, " \n", logDetail, dataDogLogger)
                else ->
                    CreateCharUtils.logInfo("SearchCreatorHistoryPagingSource - load(): ", requestUrl, " \n", logDetail, dataDogLogger)
            }
            // Paging shows this as a load error state, and a retry calls load again with the same
            // key.
            LoadResult.Error(
                Exception(response.error)
            )
        }
    }
}
