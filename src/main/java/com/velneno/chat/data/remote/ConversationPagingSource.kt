/*
 * Supplies conversations, optionally filtered by a keyword, to AndroidX Paging page by page.
 * Unlike the other sources, it calls ListConversationUseCase, whose result already holds domain
 * conversations, so no mapping step sits between the fetch and the Page. Failures are logged by
 * error category and returned as an Error.
 */
package com.velneno.chat.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.usecase.ListConversationUseCase
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger

class ConversationPagingSource(
    private val listConversationUseCase: ListConversationUseCase,
    private val dataDogLogger: Logger,
    private val keyword: String?,
) : PagingSource<String, ConversationDomainEntity>() {
    override fun getRefreshKey(state: PagingState<String, ConversationDomainEntity>): String? {
        // Return null if there's no specific key for refreshing
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ConversationDomainEntity> {
        val pageSize = params.loadSize
        val pageToken = params.key
        val apiResponse = listConversationUseCase(
            pageSize,
            pageToken,
            keyword
        )
        return if (apiResponse.isSuccess()) {
            // Page fetched successfully
            val currentPageData = apiResponse.data?.conversations ?: emptyList()
            // The token from the use case becomes the next key, and when it is null Paging stops
            // appending.
            val nextPageToken = apiResponse.data?.nextPageToken
            LoadResult.Page(
                data = currentPageData,
                prevKey = null, // Return null if there's no previous page
                nextKey = nextPageToken // Return null if there's no next page
            )
        } else {
            when(apiResponse.exception?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logInfo("ConversationPagingSource - load(): ", apiResponse.exception?.requestUrl, " \n", apiResponse.exception?.response ?: apiResponse.exception?.message ?: apiResponse, dataDogLogger)
                }
                else -> {
                    CreateCharUtils.logDebug("ConversationPagingSource - load(): ", apiResponse.exception?.requestUrl, " \n", apiResponse.exception?.response ?: apiResponse.exception?.message ?: apiResponse, dataDogLogger)
                }
            }
            // The error is returned rather than thrown, so the failure reaches collectors as an
            // error load state.
            LoadResult.Error(Exception(apiResponse.exception))
        }
    }
}
