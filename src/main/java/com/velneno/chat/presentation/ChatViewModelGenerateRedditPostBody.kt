/*
 * Runs redditPostWork for the given language and character on the IO dispatcher, suspending the
 * caller until it finishes.
 */
package com.velneno.chat.presentation

import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.generateRedditPostBody(
    outputLanguage: String,
    characterId: String,
) {
    withContext(dispatchers.io) {
        redditPostWork(outputLanguage, characterId)
    }
}
