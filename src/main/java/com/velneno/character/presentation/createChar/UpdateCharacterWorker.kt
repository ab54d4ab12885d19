/*
 * Runs the view model's character update with the given image bytes, thumbnail bytes and name on
 * the view model's IO dispatcher. run suspends until the update finishes, and any exception
 * reaches the caller.
 */
package com.velneno.character.presentation.createChar

import com.solratia.character.presentation.createChar.updateCharacterCoroutine
import kotlinx.coroutines.withContext

internal class UpdateCharacterWorker(
    private val viewModel: CreateCharacterViewModel,
    private val imageBytes: ByteArray?,
    private val thumbnailBytes: ByteArray?,
    private val name: String,
) {
    suspend fun run() {
        withContext(viewModel.dispatchers.io) {
            viewModel.updateCharacterCoroutine(
                imageBytes,
                thumbnailBytes,
                name
            )
        }
    }
}
