/*
 * Fetches a character's detail through the use case and sends the resource, success or error, into
 * conversationEventChannel. On error it logs the request URL and the response body or exception
 * message, at debug level for client errors and info level otherwise.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun ChatViewModel.getCharacterDetailBody(characterId: String) {
    val resource = getCharacterDetailUseCase(characterId)
    // Sent before logging, and send may suspend until the channel accepts it, so a slow consumer
    // also delays the error log.
    conversationEventChannel.send(resource)
    if (resource.isError()) {
        val exception = resource.exception
        val endPoint = exception?.requestUrl
        val errorMessage = exception?.let { it.response ?: it.message }
        val category = exception?.category
        when (category) {
            StatusCodeCategory.CLIENT_ERROR -> {
                CreateCharUtils.logDebug(
                    "ChatViewModel - getCharacterDetail(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }

            else -> {
                CreateCharUtils.logInfo(
                    "ChatViewModel - getCharacterDetail(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }
        }
    }
}
