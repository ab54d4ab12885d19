/*
 * Pages through creator search results for one keyword that is fixed when the source is built, so
 * a new keyword needs a new instance. Each load sends the keyword, the load size and the page
 * token held as the key to searchCreators. The response body is converted with toListUsersDomain,
 * and its users are emitted with the server's next token as the next key. Failures are logged by
 * category and returned as LoadResult.Error.
 */
package com.velneno.search_engine.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.mapping.toListUsersDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.search_engine.data.remote.services.SearchRemoteDataSource
import com.datadog.android.log.Logger

class SearchCreatorPagingSource  (
    private val searchKeyword: String,
    private val remoteDataSource: SearchRemoteDataSource,
    private val dataDogLogger: Logger
): PagingSource<String, UserDomainEntity>() {
    /**
     * Returning null makes a refresh reload from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, UserDomainEntity>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, UserDomainEntity> {
        val startPageToken = params.key
        // The let builds a new Resource that keeps the status and error as they are and changes
        // only the data's type.
        val response = remoteDataSource.searchCreators(
            searchKeyword = searchKeyword,
            limit = params.loadSize,
            startPageToken = startPageToken,
        ).let { Resource(it.status, it.data?.toListUsersDomain(), it.error) }
        return if (response.isSuccess()) {
            // A null body or a null user list gives an empty page. A null nextPageToken ends the
            // list, and prevKey stays null so paging is forward only.
            LoadResult.Page(
                data = response.data?.users ?: emptyList(),
                prevKey = null,
                nextKey = response.data?.nextPageToken
            )
        } else {
            val responseCategory = response.error?.category
            val requestUrl = response.error?.requestUrl
            val logDetail = response.error?.response ?: response.error?.message ?: response

            // Client errors are logged at debug level, and every other category, including a null
            // one, is logged at info.
            when (responseCategory) {
                StatusCodeCategory.CLIENT_ERROR ->
                    CreateCharUtils.logDebug("SearchCreatorPagingSource - load(): ", requestUrl, " \n", logDetail, dataDogLogger)
                else ->
                    CreateCharUtils.logInfo("SearchCreatorPagingSource - load(): ", requestUrl, " \n", logDetail, dataDogLogger)
            }


            // Paging exposes this as an error load state, and a retry calls load again with the
            // same key.
            LoadResult.Error(
                Exception(response.error)
            )
        }
    }

}
