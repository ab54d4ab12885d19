/*
 * Sends a message's new rating through the rating use case and logs only failed results through
 * dataDogLogger.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

suspend fun ChatViewModel.runUpdateReviewMessage(messageId: String, rating: Int) {
    val resource = updateRatingMessageUseCase(messageId, rating)
    if (resource.isError()) {
        val exception = resource.exception
        val requestUrl = exception?.requestUrl
        // Uses the exception's response, then its message, and falls back to the whole resource
        // when neither is available.
        val details = exception?.response ?: exception?.message ?: resource
        // A null exception gives a null category, which is logged at info level, not debug level.
        when (exception?.category) {
            StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug("ChatViewModel - updateReviewMessage(): ", requestUrl, " \n", details, dataDogLogger)
            else -> CreateCharUtils.logInfo("ChatViewModel - updateReviewMessage(): ", requestUrl, " \n", details, dataDogLogger)
        }
    }
}
