/*
 * Asks the voice repository to synthesize speech for a message and publishes the returned resource
 * to voiceState, whether it succeeded or failed. On error it logs the request URL with the server
 * response or exception message. Client errors are logged at debug level. Every other category,
 * including a null one when there is no exception, is logged at info level.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun ChatViewModel.generateVoiceBody(messageText: String, voiceId: String) {
    val resource = generateVoiceUseCase.repository.generateVoice(messageText, voiceId)
    voiceState.value = resource
    if (resource.isError()) {
        val exception = resource.exception
        val endPoint = exception?.requestUrl
        // Prefers the raw response body over the exception message; null when the resource carries
        // no exception.
        val errorMessage = exception?.let { it.response ?: it.message }
        val category = exception?.category
        when (category) {
            StatusCodeCategory.CLIENT_ERROR -> {
                CreateCharUtils.logDebug(
                    "ChatViewModel - generateVoice(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }

            else -> {
                CreateCharUtils.logInfo(
                    "ChatViewModel - generateVoice(): ",
                    endPoint,
                    " \n", errorMessage,
                    dataDogLogger
                )
            }
        }
    }
}
