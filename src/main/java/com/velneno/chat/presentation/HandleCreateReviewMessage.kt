/*
 * Creates a rating message through createRatingMessageUseCase. On success it copies the returned
 * review into messageReviewState. On an error result it logs the request URL and response, at
 * debug level for client errors and at info level otherwise.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.ReviewDomainEntity
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.handleCreateReviewMessage(rating: Int, text: String) {
    // The use case takes the text first and the rating second, the reverse of this function's
    // parameter order.
    val result = createRatingMessageUseCase(text, rating)
    if (result.isSuccess()) {
        // Null data ends the call and leaves the state untouched. Non-null data of another type
        // makes the cast throw ClassCastException.
        val review = result.data as ReviewDomainEntity? ?: return
        // update applies the copy to the current value, which keeps the state's other fields.
        messageReviewState.update { currentState -> currentState.copy(reviewMessage = review) }
        return
    }
    if (result.isError()) {
        val exception = result.exception
        val requestUrl = exception?.requestUrl
        val responseInfo = exception?.response ?: exception?.message ?: result
        when (exception?.category) {
            StatusCodeCategory.CLIENT_ERROR ->
                CreateCharUtils.logDebug(
                    "ChatViewModel - createReviewMessage(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
            else ->
                CreateCharUtils.logInfo(
                    "ChatViewModel - createReviewMessage(): ",
                    requestUrl,
                    " \n",
                    responseInfo,
                    dataDogLogger
                )
        }
    }
}
