/*
 * Paging source that loads onboarding preference options page by page from the remote data source,
 * choosing the story, art or character list call by the type it was built with. Each result is
 * mapped into the shared domain page, whose next page token becomes the next key, so paging only
 * moves forward. Failed loads are logged, at debug level for client errors and at error level
 * otherwise, and are returned as a paging error.
 */
package com.velneno.onboarding.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity.Type
import com.velneno.onboarding.data.mapping.mapData
import com.velneno.onboarding.data.mapping.toDomainEntity
import com.velneno.onboarding.data.remote.services.OnboardingRemoteDataSource
import com.datadog.android.log.Logger

class ListOnboardingOptionPagingSource(
    private val remoteDataSource: OnboardingRemoteDataSource,
    private val dataDogLogger: Logger,
    private val type: Type,
) : PagingSource<String, OnboardingPreferredTypeDomainEntity>() {
    /**
     * Returning null makes a refresh start again from a null key rather than near the current
     * position.
     */
    override fun getRefreshKey(
        state: PagingState<String, OnboardingPreferredTypeDomainEntity>,
    ): String? {
        return null
    }

    override suspend fun load(
        params: LoadParams<String>,
    ): LoadResult<String, OnboardingPreferredTypeDomainEntity> {
        val nextPage = params.key
        val pageSize = params.loadSize
        val result =
            when (type) {
                Type.STORY ->
                    remoteDataSource.getListStoryType(size = pageSize, page = nextPage)
                        .mapData { data -> data.toDomainEntity() }

                Type.ART ->
                    remoteDataSource.getListGenre(size = pageSize, page = nextPage)
                        .mapData { data -> data.toDomainEntity() }

                Type.CHARACTER ->
                    remoteDataSource.getListCharacterType(size = pageSize, page = nextPage)
                        .mapData { data -> data.toDomainEntity() }
            }
        return if (result.isSuccess) {
            val data = result.data?.data ?: emptyList()
            // A null nextPageToken gives a null nextKey, which tells Paging there are no more
            // pages to append.
            LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = result.data?.nextPageToken,
            )
        } else {
            val errorMsg =
                "ListOnboardingOptionPagingSource - load() - $type: ${result.error?.requestUrl} " +
                    "\n${result.error?.response ?: result.error?.message ?: result}"
            when (result.error?.category) {
                StatusCodeCategory.CLIENT_ERROR ->
                    dataDogLogger.d(
                        errorMsg,
                    )

                else ->
                    dataDogLogger.e(
                        errorMsg,
                    )
            }
            // The Resource error is passed as the cause of an Exception so Paging can report the
            // failure through its load state.
            LoadResult.Error(Exception(result.error))
        }
    }
}
