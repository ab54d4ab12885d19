/*
 * Runs handleCreateReviewMessage on the io dispatcher and suspends the caller until it finishes.
 */
package com.velneno.chat.presentation

import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.createReviewMessageOnIo(rating: Int, text: String) {
    withContext(dispatchers.io) {
        handleCreateReviewMessage(rating, text)
    }
}
