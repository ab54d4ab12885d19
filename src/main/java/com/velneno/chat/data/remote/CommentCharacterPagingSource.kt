/*
 * Pages through the comments on one character for AndroidX Paging, using the server's page token
 * as the key. Each load requests one page sorted by update time descending. It maps the payload to
 * domain comments while keeping the status and error, then turns the result into a forward-only
 * Page or, after logging, an Error.
 */
package com.velneno.chat.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.data.mapping.mapListCommentsCharacter
import com.velneno.chat.data.remote.services.CharacterDetailRemoteDataSource
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger

class CommentCharacterPagingSource(
    private val remoteDataSource: CharacterDetailRemoteDataSource,
    private val dataDogLogger: Logger,
    private val characterId: String
) :
    PagingSource<String, CommentDetailDomainEntity>() {


    override fun getRefreshKey(state: PagingState<String, CommentDetailDomainEntity>): String? {
        // Return null if there's no specific key for refreshing
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CommentDetailDomainEntity> {
        val pageSize = params.loadSize
        val pageToken = params.key
        val response = remoteDataSource.api.listComments(
            characterId,
            "updateTime:desc",
            pageSize,
            pageToken
        )
        // Map the response payload to domain entities, keeping its status and error
        val apiResponse = Resource(
            response.status,
            response.data?.mapListCommentsCharacter(),
            response.exception
        )
        return if (apiResponse.isSuccess()) {
            // Page fetched successfully
            val currentPageData = apiResponse.data?.comments ?: emptyList()
            val nextPageToken = apiResponse.data?.nextPageToken
            LoadResult.Page(
                data = currentPageData,
                prevKey = null, // Return null if there's no previous page
                nextKey = nextPageToken // Return null if there's no next page
            )

        } else {
            // The logged detail falls back from the error response to the error message and
            // finally to the whole resource, so something is written even when the exception is
            // null.
            when(apiResponse.exception?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logInfo("CommentCharacterPagingSource - load(): ", apiResponse.exception?.requestUrl, " \n", apiResponse.exception?.response ?: apiResponse.exception?.message ?: apiResponse, dataDogLogger)
                }
                else -> {
                    CreateCharUtils.logDebug("CommentCharacterPagingSource - load(): ", apiResponse.exception?.requestUrl, " \n", apiResponse.exception?.response ?: apiResponse.exception?.message ?: apiResponse, dataDogLogger)
                }
            }
            // No retry happens inside load; a failed page stays failed until Paging is asked to
            // retry or refresh.
            LoadResult.Error(Exception(apiResponse.exception))
        }
    }
}
