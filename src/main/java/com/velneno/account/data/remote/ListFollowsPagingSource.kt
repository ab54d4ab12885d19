/*
 * Loads a user's followers or followings page by page for Paging. Each load picks the endpoint by
 * type, passes the requested loadSize and the current key, maps the response and returns either a
 * page or an error. Failures are logged to Datadog before the error is returned. Keys only move
 * forward: prevKey is always null, and getRefreshKey returns null, so a refresh starts again from
 * the first page.
 */
package com.velneno.account.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.account.data.mapping.toListFollowDomainEntity
import com.velneno.account.data.remote.services.AccountRemoteDataSource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserDomainEntity
import com.datadog.android.log.Logger

/**
 * Pages the followers or the followings of [userId]. Keys are server page tokens; a null key is
 * the first page and a null nextPageToken ends the list.
 */
class ListFollowsPagingSource(
    private val type: FollowTypePagingSource,
    private val remoteDataSource: AccountRemoteDataSource,
    private val dataDogLogger: Logger,
    private val userId: String,
) : PagingSource<String, UserDomainEntity>() {

    enum class FollowTypePagingSource { FOLLOWER, FOLLOWING }

    override fun getRefreshKey(state: PagingState<String, UserDomainEntity>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, UserDomainEntity> {
        val response = when (type) {
            FollowTypePagingSource.FOLLOWER -> remoteDataSource.service.listFollowers(userId, params.loadSize, params.key)
            FollowTypePagingSource.FOLLOWING -> remoteDataSource.service.listFollowing(userId, params.loadSize, params.key)
        }
        val data = response.data?.toListFollowDomainEntity()
        if (response.isSuccess()) {
            // A successful response with no data still gives a page: it is empty and has a null
            // nextKey, so the list ends there.
            return LoadResult.Page(data = data?.users.orEmpty(), prevKey = null, nextKey = data?.nextPageToken)
        }
        val error = response.error
        // The logged detail prefers the error's response, then its message, and falls back to the
        // whole response object.
        val details = error?.response ?: error?.message ?: response
        // Client errors are logged at debug level, every other failure at info.
        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            CreateCharUtils.logDebug("ListFollowsPagingSource - load(): ", error.requestUrl, " \n", details, dataDogLogger)
        } else {
            CreateCharUtils.logInfo("ListFollowsPagingSource - load(): ", error?.requestUrl, " \n", details, dataDogLogger)
        }
        // Paging shows this result as a load error, and the same key can be loaded again on retry.
        return LoadResult.Error(Exception(error))
    }
}
