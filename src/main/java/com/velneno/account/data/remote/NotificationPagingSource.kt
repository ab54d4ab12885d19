/*
 * Loads notifications page by page for the Paging library, keyed by a string page token from the
 * server. Each load fetches one page from the account remote service and maps its DTOs to domain
 * entities. On success it returns a page that links forward through the server's token; on failure
 * it logs the error and returns an error result.
 */
package com.velneno.account.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.data.mapping.toNotificationDomainEntity
import com.velneno.account.data.remote.services.AccountRemoteDataSource
import com.velneno.account.domain.entity.ListNotificationDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.datadog.android.log.Logger

class NotificationPagingSource(
    private val remoteDataSource: AccountRemoteDataSource,
    private val dataDogLogger: Logger
) : PagingSource<String, NotificationDomainEntity>() {

    /**
     * Returning null makes every refresh start again from the first page, since pages here link
     * only forward through nextKey.
     */
    override fun getRefreshKey(state: PagingState<String, NotificationDomainEntity>): String? =
        null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotificationDomainEntity> {
        // The key is null on the initial load and is passed to the service unchanged.
        val pageToken = params.key
        val limit = params.loadSize
        val response = remoteDataSource.service.listNotifications(limit, pageToken)
        // Maps the response payload to its domain entity, keeping status and error
        val resource = Resource(
            response.status,
            response.data?.let { data ->
                ListNotificationDomainEntity(
                    data.nextPageToken,
                    data.notifications?.map { it.toNotificationDomainEntity() } ?: emptyList()
                )
            },
            response.error
        )
        // Paging treats a null nextKey as the end of the list, so a missing nextPageToken stops
        // further loads; a missing body gives an empty page.
        return if (resource.isSuccess()) {
            LoadResult.Page(
                data = resource.data?.notifications ?: emptyList(),
                prevKey = null,
                nextKey = resource.data?.nextPageToken
            )
        } else {
            val url = resource.error?.requestUrl
            // The tag uses the raw error response first, then the error message, and finally the
            // whole resource when the error has neither.
            val tag =
                resource.error?.response ?: resource.error?.message ?: resource
            // Client errors are logged at debug level; every other category, including a null
            // error, is logged at info.
            when (resource.error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
                    "NotificationPagingSource - load(): ",
                    url, " \n", tag, dataDogLogger
                )

                else -> CreateCharUtils.logInfo(
                    "NotificationPagingSource - load(): ",
                    url, " \n", tag, dataDogLogger
                )
            }
            // An error result puts the load into an error state that the Paging UI can retry.
            LoadResult.Error(Exception(resource.error))
        }
    }
}
