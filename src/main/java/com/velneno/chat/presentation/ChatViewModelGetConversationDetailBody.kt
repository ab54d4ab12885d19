/*
 * Loads a conversation. On success it stores the conversation in chatUiState, requests the persona
 * it references, and starts a separate coroutine that loads its current archive into
 * shareChatState. The conversation resource itself is never published, and a success with null
 * data just returns. Errors are logged at debug level for client errors and at info level
 * otherwise.
 */
package com.velneno.chat.presentation

import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ChatViewModel.getConversationDetailBody(conversationId: String) {
    val resource =
        getConversationDetailUseCase.chatRepository.getConversationDetail(conversationId)
    // A resource that is neither success nor error falls through with no state change or log.
    if (resource.isSuccess()) {
        resource.data?.also { conversation ->
            chatUiState.update { it.copy(conversation = conversation) }
            getUserPersona(conversation.personaId)

            // Launched rather than awaited, so this function returns before the archive arrives,
            // and the archive load is cancelled with viewModelScope rather than with the caller.
            viewModelScope.launch(Dispatchers.IO) {
                getConversationArchiveDetailBody(conversation.currentArchiveId)
            }
        } ?: return
    } else if (resource.isError()) {
        val exception = resource.exception
        val endPoint = exception?.requestUrl
        val errorMessage = exception?.let { it.response ?: it.message }
        val category = exception?.category
        when (category) {
            StatusCodeCategory.CLIENT_ERROR -> {
                CreateCharUtils.logDebug(
                    "ChatViewModel - getConversationDetail(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }

            else -> {
                CreateCharUtils.logInfo(
                    "ChatViewModel - getConversationDetail(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }
        }
    }
}
