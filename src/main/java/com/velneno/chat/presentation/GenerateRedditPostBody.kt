/*
 * Generates a post by calling generateRedditPost directly on the use case's repository. Every
 * result, whether success or failure, is sent to chatEventChannel. Failures are then logged, at
 * debug level for client errors and at info level otherwise.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun ChatViewModel.redditPostWork(topic: String, prompt: String) {
    val result =
        generateRedditPostUseCase.repository.generateRedditPost(
            topic,
            prompt
        )
    // send can suspend until the channel accepts the result, so the logging below waits for that
    // delivery.
    chatEventChannel.send(result)
    if (result.isError()) {
        val exception = result.exception
        val requestUrl = exception?.requestUrl
        // The details fall back from response to message to the whole result.
        val responseInfo = exception?.response ?: exception?.message ?: result
        when (exception?.category) {
            StatusCodeCategory.CLIENT_ERROR ->
                CreateCharUtils.logDebug(
                    "ChatViewModel - generateRedditPost(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
            else ->
                CreateCharUtils.logInfo(
                    "ChatViewModel - generateRedditPost(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
        }
    }
}
