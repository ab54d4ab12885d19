package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun ChatViewModel.getMessageImpersonateConversation(
    conversationId: String,
    impersonateId: String
) {
    withContext(dispatchers.io) {
        val response =
            listMessageImpersonateUseCase(conversationId, impersonateId)
        // If the response is neither success nor error, nothing is updated or logged.
        when {
            response.isSuccess() -> {
                val data = response.data
                // A successful response with null data still overwrites the list, so earlier
                // impersonated messages are cleared rather than kept.
                impersonatedMessages.value = data ?: emptyList()
            }

            response.isError() -> {
                // Only the error branch sets impersonationPending, and the success branch never
                // clears it, so it stays true after a later successful load.
                impersonationPending = true
                val error = response.error
                // When the error has no message, the whole response object is logged instead.
                // responseCode then falls back to that same value, so the log line always has
                // something in that slot.
                val errorMessage = error?.message ?: response
                val responseCode = error?.response ?: errorMessage
                val requestUrl = error?.requestUrl
                // Only CLIENT_ERROR is logged at debug. Every other category, including a null
                // error or category, goes to info.
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logDebug(
                            "ChatViewModel - getMessageImpersonateConversation(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger = dataDogLogger
                        )
                    }

                    else -> {
                        logInfo(
                            "ChatViewModel - getMessageImpersonateConversation(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger = dataDogLogger
                        )
                    }
                }
            }
        }
    }
}

private suspend fun ChatViewModel.getReviewMessage(
    messageId: String, conversationId: String
) {
    // Unlike the other two loaders, this call does not switch to dispatchers.io, so it runs on the
    // caller's dispatcher.
    val response = getReviewMessageUseCase(messageId, conversationId)
    when {
        response.isSuccess() -> {
            val data = response.data
            // A successful response with null data leaves the review state unchanged.
            if (data != null) {
                messageReviewState.update { currentState ->
                    currentState.copy(reviewMessage = data)
                }
            }
        }

        response.isError() -> {
            val error = response.error
            val errorMessage = error?.message ?: response
            val responseCode = error?.response ?: errorMessage
            val requestUrl = error?.requestUrl
            when (error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    logDebug(
                        "ChatViewModel - getReviewMessage(): ",
                        requestUrl,
                        " \n",
                        responseCode,
                        dataDogLogger = dataDogLogger
                    )
                }

                else -> {
                    logInfo(
                        "ChatViewModel - getReviewMessage(): ",
                        requestUrl,
                        " \n",
                        responseCode,
                        dataDogLogger = dataDogLogger
                    )
                }
            }
        }
    }
}

private suspend fun ChatViewModel.getUserPersona(userId: String) {
    withContext(dispatchers.io) {
        val response = getUserPersonaUseCase(userId)
        when {
            response.isSuccess() -> {
                val data = response.data
                // A null persona leaves the previously shown persona in place.
                if (data != null) {
                    chatUiState.update { currentState ->
                        currentState.copy(persona = data)
                    }
                }
            }

            response.isError() -> {
                val error = response.error
                val errorMessage = error?.message ?: response
                val responseCode = error?.response ?: errorMessage
                val requestUrl = error?.requestUrl
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logDebug(
                            "ChatViewModel - getUserPersona(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger = dataDogLogger
                        )
                    }

                    else -> {
                        logInfo(
                            "ChatViewModel - getUserPersona(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger = dataDogLogger
                        )
                    }
                }
            }
        }
    }
}
