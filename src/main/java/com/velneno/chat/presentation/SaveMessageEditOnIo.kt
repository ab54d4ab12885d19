/*
 * Saves an edited message's content for the current conversation on the IO dispatcher. Failures
 * are only logged and nothing is returned, so the caller never learns the outcome.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.saveMessageEditOnIo(
    messageId: String,
    newContent: String
) {
    withContext(dispatchers.io) {
        // The conversation id is read when the coroutine runs, so the edit goes to whichever
        // conversation is shown at that moment.
        val conversationId = chatUiFlow.value.conversation.id
        val result = updateMessageUseCase.repository.updateMessage(
            conversationId = conversationId,
            messageId = messageId,
            content = newContent
        )
        if (result.isError()) {
            val exception = result.exception
            val url = exception?.requestUrl
            // Chooses the most specific error: the response body, then the exception message, then
            // the whole result when there is no exception.
            val error = exception?.response ?: exception?.message ?: result
            // Client errors are logged at debug level, and anything else, including a null
            // exception, is logged at info level.
            if (exception?.category == StatusCodeCategory.CLIENT_ERROR) {
                CreateCharUtils.logDebug(
                    "ChatViewModel - onSaveMessageEdit(): ",
                    url,
                    " \n",
                    error,
                    dataDogLogger
                )
            } else {
                CreateCharUtils.logInfo("ChatViewModel - onSaveMessageEdit(): ", url, " \n", error, dataDogLogger)
            }
        }
    }
}
