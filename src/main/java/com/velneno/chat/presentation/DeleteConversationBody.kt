/*
 * Deletes a conversation and stores the result in deleteConversationState. On success it
 * invalidates conversationPagingSource so the paged conversation list reloads, and it returns
 * without logging. On an error result it logs the request URL and response, at debug level for
 * client errors and at info level otherwise.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun ChatViewModel.deleteConversationBody(conversationId: String) {
    val result = deleteConversationUseCase(conversationId)
    deleteConversationState.value = result

    if (result.isSuccess()) {
        // When conversationPagingSource is null, nothing is invalidated.
        conversationPagingSource?.invalidate()
        return
    }

    // A result that is neither success nor error falls through with no invalidation and no
    // logging.
    if (result.isError()) {
        val exception = result.exception
        val requestUrl = exception?.requestUrl
        val responseInfo = exception?.response ?: exception?.message ?: result
        // A null exception has no category, so it is logged at info level.
        when (exception?.category) {
            StatusCodeCategory.CLIENT_ERROR ->
                CreateCharUtils.logDebug(
                    "ChatViewModel - deleteConversation(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
            else ->
                CreateCharUtils.logInfo(
                    "ChatViewModel - deleteConversation(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
        }
    }
}
