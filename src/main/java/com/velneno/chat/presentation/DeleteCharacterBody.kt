/*
 * Deletes a character through deleteCharacterUseCase and stores the result in redditPostState. On
 * an error result it logs the request URL and response details through CreateCharUtils with
 * dataDogLogger, at debug level for client errors and at info level otherwise.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun ChatViewModel.deleteCharacterBody(characterId: String) {
    val result = deleteCharacterUseCase(characterId)
    redditPostState.value = result
    if (result.isError()) {
        val exception = result.exception
        val requestUrl = exception?.requestUrl
        // The details fall back from the exception's response to its message, then to the whole
        // result, so the log entry is never left without detail.
        val responseInfo = exception?.response ?: exception?.message ?: result
        // A null exception gives a null category, so it takes the info branch.
        when (exception?.category) {
            StatusCodeCategory.CLIENT_ERROR ->
                CreateCharUtils.logDebug(
                    "ChatViewModel - deleteCharacter(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
            else ->
                CreateCharUtils.logInfo(
                    "ChatViewModel - deleteCharacter(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
        }
    }
}
