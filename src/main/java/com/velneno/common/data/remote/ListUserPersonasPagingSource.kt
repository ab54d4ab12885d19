/*
 * Loads user personas page by page for the Paging library by calling the repository behind the use
 * case with the requested page key and load size. A successful response becomes a forward-only
 * page whose next key comes from the returned page number and page count. A failure is logged
 * through the Datadog logger, at debug level for client errors and at info level otherwise, and is
 * then returned as a load error.
 */
package com.velneno.common.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.account.domain.usecase.ListUserPersonasUseCaseImpl
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.datadog.android.log.Logger

class ListUserPersonasPagingSource(
    private val listUserPersonasUseCase: ListUserPersonasUseCaseImpl,
    private val dataDogLogger: Logger
): PagingSource<Int, UserPersonaDomainEntity>() {
    /**
     * Returning null makes every refresh reload from the initial null key rather than near the
     * last viewed item.
     */
    override fun getRefreshKey(state: PagingState<Int, UserPersonaDomainEntity>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserPersonaDomainEntity> {
        // The key is null on the first load and is passed to the repository unchanged.
        val currentPage = params.key
        val pageSize = params.loadSize

        val response = listUserPersonasUseCase.repository.listUserPersonas(currentPage, pageSize)

        return if (response.isSuccess()) {
            val listUserPersonasDomainEntity = response.data
            val page = listUserPersonasDomainEntity?.page ?: 0
            val pageCount = listUserPersonasDomainEntity?.pageCount ?: 0
            // Example: page 2 of pageCount 3 gives next key 3, and page 3 of 3 gives null, which
            // ends paging; a missing body gives page 0 and pageCount 0, so an empty list with no
            // next key.
            LoadResult.Page(
                data = listUserPersonasDomainEntity?.userPersonas ?:  listOf(),
                prevKey = null,
                nextKey = if (pageCount < page + 1) null else page + 1
            )
        } else {
            // Falls back to the whole response when the failure carries neither a body nor a message
            when (response.exception?.category) {
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    "ListUserPersonasPagingSource - load(): ", response.exception?.requestUrl, " \n", response.exception?.response ?: response.exception?.message ?: response, logger = dataDogLogger)
                else -> {logInfo(
                    "ListUserPersonasPagingSource - load(): ", response.exception?.requestUrl, " \n", response.exception?.response ?: response.exception?.message ?: response, logger = dataDogLogger)}
            }
            // If the response holds no exception, the wrapper is created with a null cause.
            LoadResult.Error(Exception(response.exception))
        }
    }
}
