/*
 * Loads one conversation's chat messages page by page for the Paging library. It passes each page
 * token to the list-messages use case and turns the result into a Page or an Error. Pages only
 * move forward: every Page has a null prevKey, and the next key comes from the response token.
 * Failed loads are logged to Datadog through CreateCharUtils before the error is returned.
 */
package com.velneno.chat.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.domain.usecase.ListMessagesByConversationIdUseCase
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger
import kotlinx.coroutines.delay

class MessagePagingSource(
    private val listMessagesByConversationIdUseCase: ListMessagesByConversationIdUseCase,
    private val conversationId: String,
    private val dataDogLogger: Logger
) : PagingSource<String, MessageDomainEntity>() {

    /**
     * This is always null, so every use case call gets a null cursor and the page is chosen by the
     * token alone.
     */
    private val cursor: String? = null

    /**
     * Returning null makes a refresh start again from the Pager's initial key rather than near the
     * current scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, MessageDomainEntity>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, MessageDomainEntity> {
        // This is null on the first load, which asks for the first page.
        val nextPageToken = params.key
        val result = listMessagesByConversationIdUseCase.invoke(
            pageSize = params.loadSize,
            conversationId = conversationId,
            pageToken = nextPageToken,
            cursor = cursor
        )

        delay(100)
        return if (result.isSuccess()) {
            val messageDomainEntity = result.data
            val messages = messageDomainEntity?.messages.orEmpty()

            // A short page ends paging. With loadSize 20 and 12 messages returned, nextKey is
            // null, so no further load is made.
            if (messages.size < params.loadSize) {
                LoadResult.Page(
                    data = messages,
                    prevKey = null,
                    nextKey = null
                )
            } else {
                LoadResult.Page(
                    data = messages,
                    prevKey = null,
                    nextKey = messageDomainEntity?.nextPageToken
                )
            }
        } else {
            val errorDetail = result.error
            val errorResponse = errorDetail?.response
                ?: errorDetail?.message
                ?: result

            val requestUrl = errorDetail?.requestUrl

            // Client errors are logged at debug level, and every other category, including a null
            // one, is logged at info.
            when (errorDetail?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    CreateCharUtils.logDebug(
                        "MessagePagingSource - load(): ",
                        requestUrl,
                        " \n",
                        errorResponse,
                        dataDogLogger
                    )
                }
                else -> {
                    CreateCharUtils.logInfo(
                        "MessagePagingSource - load(): ",
                        requestUrl,
                        " \n",
                        errorResponse,
                        dataDogLogger
                    )
                }
            }

            LoadResult.Error(Exception(errorDetail))
        }
    }
}
