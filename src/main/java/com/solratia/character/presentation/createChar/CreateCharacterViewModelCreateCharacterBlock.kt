/*
 * Moves character creation onto dispatchers.io: the caller suspends until createCharacterRequest
 * returns, including its event send and error logging, then resumes on its original context.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.withContext

internal suspend fun CreateCharacterViewModel.createCharacterBlock(
    avatarImageByteArray: ByteArray,
    backgroundImageByteArray: ByteArray,
) {
    withContext(dispatchers.io) {
        createCharacterRequest(
            avatarImageByteArray = avatarImageByteArray,
            backgroundImageByteArray = backgroundImageByteArray,
        )
    }
}
