/*
 * Pages character lists forward for Paging 3, using string page tokens from the server as keys.
 * Each load fetches one page from the remote data source and maps it to domain entities. Success
 * becomes a Page whose nextKey is the returned token. Failure is logged and becomes an Error. A
 * refresh always restarts from the first page.
 */
package com.velneno.explore.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.mapping.toListCharactersDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.explore.data.remote.services.ExploreRemoteDataSource
import com.datadog.android.log.Logger

/**
 * CharacterPagingSource A data source for paginating character data.
 *
 * @property remoteDataSource The remote data source for fetching characters.
 * @property isFiltered A flag indicating whether the characters are filtered.
 * @property searchQuery The search query used for filtering characters.
 */
class CharacterPagingSource constructor(
    private val remoteDataSource: ExploreRemoteDataSource,
    private val dataDogLogger: Logger,
    private val isFiltered: Boolean,
    private val searchQuery: String? = "",
) : PagingSource<String, CharacterDomainEntity>() {

    companion object {
        const val TAG = "CharacterPagingSource - load(): "
    }

    override fun getRefreshKey(state: PagingState<String, CharacterDomainEntity>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CharacterDomainEntity> {
        // Null on the first load; later loads receive the previous page's nextPageToken.
        val nextPage = params.key
        val loadSize = params.loadSize

        val result = remoteDataSource.listCharacter(
            isFiltered = isFiltered,
            pageSize = loadSize,
            pageToken = nextPage,
            searchQuery = searchQuery
        )
        // Keeps status and error but converts the data to domain form; null data stays null.
        val response: Resource<ListCharacterDomainEntity> = Resource(
            result.status,
            result.data?.toListCharactersDomain(),
            result.error
        )

        // pageData need response data exists but empty list
        return if (response.isSuccess()) {
            val pageData: ListCharacterDomainEntity? = response.data
            // A success with no data still yields an empty page, and a null nextPageToken marks
            // the end of the list for Paging.
            LoadResult.Page(
                data = pageData?.characters ?: emptyList(),
                prevKey = null, // Only paging forward
                nextKey = pageData?.nextPageToken
            )
        } else {
            val error = response.error
            val errorCategory = error?.category
            val errorUrl = error?.requestUrl
            // Uses the error's response first, then its message, and falls back to the whole
            // Resource when both are null.
            val errorObj = error?.response ?: (error?.message ?: response)
            // Client errors are logged at debug level and every other failure at info level.
            if (errorCategory == StatusCodeCategory.CLIENT_ERROR) {
                CreateCharUtils.logDebug(
                    TAG, errorUrl, " \n", errorObj, dataDogLogger
                )
            } else {
                CreateCharUtils.logInfo(
                    TAG, errorUrl, " \n", errorObj, dataDogLogger
                )
            }
            LoadResult.Error(Exception(response.error))
        }
    }
}
