/*
 * Loads a background and an avatar image in parallel on the IO dispatcher and publishes each
 * Resource. Both fetches start before either is awaited; the background result goes to voiceState
 * and the avatar result to imageState, each logged on error. Because coroutineScope waits for both
 * children, getImage returns only after both are published.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun CreateCharacterViewModel.getImage(
    backgroundId: String,
    avatarId: String,
) {
    coroutineScope {
        val backgroundImageDeferred =
            async(dispatchers.io) { fetchBackgroundResponse(backgroundId) }
        val avatarImageDeferred = async(dispatchers.io) { fetchAvatarResponse(avatarId) }

        // The avatar is published only after this await returns, even if its fetch finished first.
        backgroundImageDeferred.await().also { resource ->
            voiceState.value = resource
            if (resource.isError()) {
                val exception = resource.exception
                val logMessage = "CreateCharacterViewModel - getOriginalBackgroundImage(): ${exception?.requestUrl} \n" +
                    "${exception?.response ?: exception?.message ?: resource}"
                // Client errors log as warnings; anything else, including a missing exception,
                // logs as an error.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> dataDogLogger.w(logMessage)
                    else -> dataDogLogger.e(logMessage)
                }
            }
        }

        avatarImageDeferred.await().also { resource ->
            imageState.value = resource
            if (resource.isError()) {
                val exception = resource.exception
                val logMessage = "CreateCharacterViewModel - getOriginalAvatarImage(): ${exception?.requestUrl} \n" +
                    "${exception?.response ?: exception?.message ?: resource}"
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> dataDogLogger.w(logMessage)
                    else -> dataDogLogger.e(logMessage)
                }
            }
        }
    }
}
