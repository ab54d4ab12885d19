/*
 * Fetches one conversation archive's messages page by page for AndroidX Paging, keyed by the
 * server's page token. load passes the token and requested size to the remote service, maps the
 * payload into domain messages, and returns either a Page or, after logging the failure, an Error.
 * Loading only moves forward.
 */
package com.velneno.chat.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.data.mapping.mapListMessages
import com.velneno.chat.data.remote.services.ChatRemoteDataSource
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger

class ArchivedMessagePagingSource(
    private val conversationArchiveId: String,
    private val remoteDataSource: ChatRemoteDataSource,
    private val dataDogLogger: Logger,
) :
    PagingSource<String, MessageDomainEntity>() {
    override fun getRefreshKey(state: PagingState<String, MessageDomainEntity>): String? {
        // Return null if there's no specific key for refreshing
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, MessageDomainEntity> {
        // loadSize varies between calls: with a page size of 20 and Paging's default initial load
        // size, the first request asks for 60 messages and later ones for 20.
        val pageSize = params.loadSize
        // This is null on the first load and on each refresh, because getRefreshKey supplies no
        // key, so a refresh restarts from the first page.
        val pageToken = params.key
        val response = remoteDataSource.service.listArchiveMessages(
            conversationArchiveId,
            pageSize,
            pageToken,
            null
        )
        // Map the response payload to domain entities, keeping its status and error
        val apiResponse = Resource(
            response.status,
            response.data?.let { mapListMessages(it) },
            response.exception
        )
        return if (apiResponse.isSuccess()) {
            // Page fetched successfully
            val currentPageData = apiResponse.data?.messages ?: emptyList()
            val nextPageToken = apiResponse.data?.nextPageToken
            LoadResult.Page(
                data = currentPageData,
                prevKey = null, // Return null if there's no previous page
                nextKey = nextPageToken // Return null if there's no next page
            )

        } else {
            // Client errors are logged through logInfo; any other category, including a missing
            // exception, goes through logDebug.
            when(apiResponse.exception?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logInfo("ArchivedMessagePagingSource - load(): ", apiResponse.exception?.requestUrl, " \n", apiResponse.exception?.response ?: apiResponse.exception?.message ?: apiResponse, dataDogLogger)
                }
                else -> {
                    CreateCharUtils.logDebug("ArchivedMessagePagingSource - load(): ", apiResponse.exception?.requestUrl, " \n", apiResponse.exception?.response ?: apiResponse.exception?.message ?: apiResponse, dataDogLogger)
                }
            }

            // The error is returned rather than thrown, so Paging shows it as an error load state
            // that a retry can reload.
            LoadResult.Error(Exception(apiResponse.exception))
        }
    }
}
