/*
 * Loads voices page by page for Paging. Each page is requested from the use case's repository with
 * the load size, the optional filter and the previous page's token. A success becomes a page whose
 * next key is the returned token. A failure is logged by status category and returned as an error
 * result.
 */
package com.velneno.voice.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.domain.usecase.ListVoicesUseCase
import com.datadog.android.log.Logger

class VoicePagingSource(
    private val listVoicesUseCase: ListVoicesUseCase,
    private val dataDogLogger: Logger,
    private val filter: String?,
) :
    PagingSource<String, VoiceDomainEntity>() {
    /**
     * Returning null means a refresh never resumes from a token and starts again from the first
     * page.
     */
    override fun getRefreshKey(state: PagingState<String, VoiceDomainEntity>): String? = null
    override suspend fun load(params: LoadParams<String>): LoadResult<String, VoiceDomainEntity> {
        val key = params.key
        val pageSize = params.loadSize

        val resource = listVoicesUseCase.repository.listVoices(pageSize, filter, key)

        return if (resource.isSuccess) {
            // prevKey stays null, so pages only load forward; a missing voice list gives an empty
            // page, and a null token ends paging.
            LoadResult.Page(
                data = resource.data?.voices.orEmpty(),
                prevKey = null,
                nextKey = resource.data?.nextPageToken,
            )
        } else {
            // log resource error based on category
            when (resource.error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logDebug("VoicePagingSource - load(): ", resource.error?.requestUrl, " \n", resource.error?.response ?: resource.error?.message ?: resource, dataDogLogger)
                }
                StatusCodeCategory.SERVER_ERROR -> {
                    CreateCharUtils.logInfo("VoicePagingSource - load(): ", resource.error?.requestUrl, " \n", resource.error?.response ?: resource.error?.message ?: resource, dataDogLogger)
                }

                else -> CreateCharUtils.logInfo("VoicePagingSource - load(): ", resource.error?.requestUrl, " \n", resource.error?.response ?: resource.error?.message ?: resource, dataDogLogger)
            }

            LoadResult.Error(Exception(resource.error))
        }
    }
}
