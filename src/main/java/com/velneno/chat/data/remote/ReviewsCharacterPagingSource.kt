/*
 * Loads a character's reviews from the remote API newest first, one page per call, for the Paging
 * library. Each API response is mapped into a Resource holding domain reviews. That Resource then
 * becomes a Page keyed by the server's next token, or an Error that is logged to Datadog.
 */
package com.velneno.chat.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.chat.data.remote.services.CharacterDetailRemoteDataSource
import com.velneno.chat.domain.entity.GetReviewsCharacterEntity
import com.velneno.common.data.mapping.toReviewDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.datadog.android.log.Logger

class ReviewsCharacterPagingSource(
    private val remoteDataSource: CharacterDetailRemoteDataSource,
    private val dataDogLogger: Logger,
    private val characterId: String
) : PagingSource<String, ReviewDomainEntity>() {

    /**
     * Null means a refresh restarts from the Pager's initial key.
     */
    override fun getRefreshKey(state: PagingState<String, ReviewDomainEntity>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ReviewDomainEntity> {
        val nextPageToken = params.key
        // Newest reviews first
        val response =
            remoteDataSource.api.listReviews(
                characterId,
                "updateTime:desc",
                false,
                params.loadSize,
                nextPageToken
            )
        // This keeps the response's status and error and maps only the body. A null review list
        // becomes an empty one.
        val result = Resource(
            response.status,
            response.data?.let { dto ->
                GetReviewsCharacterEntity(
                    dto.nextPageToken,
                    dto.reviews?.map { it.toReviewDomain() }.orEmpty()
                )
            },
            response.error
        )
        // Paging here ends only when the server returns no next token, however many reviews the
        // page holds.
        return if (result.isSuccess()) {
            LoadResult.Page(
                data = result.data?.reviews.orEmpty(),
                prevKey = null,
                nextKey = result.data?.nextPageToken
            )
        } else {
            // The log text falls back from the error body to its message, then to the whole
            // Resource.
            val errorDetail = result.error?.response ?: result.error?.message ?: result
            dataDogLogger.i("ReviewsCharacterPagingSource - load(): ${result.error?.requestUrl} \n" + errorDetail
            )
            LoadResult.Error(Exception(result.error))
        }
    }
}
