/*
 * Loads an archived conversation from the chat repository and stores the resulting resource in
 * shareChatState, so observers get failures as well as successes. On error it logs the request URL
 * and the response body or exception message. Client errors are logged at debug level, and any
 * other or missing category at info level.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.getConversationArchiveDetailBody(archiveId: String) {
    val resource = getConversationDetailUseCase.chatRepository.getConversationArchiveDetail(archiveId)
    // The lambda ignores the current value, so this update simply replaces it.
    shareChatState.update { resource }
    if (resource.isError()) {
        val exception = resource.exception
        val endPoint = exception?.requestUrl
        val errorMessage = exception?.let { it.response ?: it.message }
        val category = exception?.category
        when (category) {
            StatusCodeCategory.CLIENT_ERROR -> {
                CreateCharUtils.logDebug(
                    "ChatViewModel - getConversationArchiveDetail(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }

            else -> {
                CreateCharUtils.logInfo(
                    "ChatViewModel - getConversationArchiveDetail(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }
        }
    }
}
