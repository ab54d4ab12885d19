/*
 * Runs the character load-and-apply step on the IO dispatcher.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import kotlinx.coroutines.withContext

internal suspend fun CreateCharacterViewModel.onUpdateCharacterCoroutine(
    characterId: String,
    action: CreateCharacterUiModel.Companion.CharacterAction,
) {
    // Suspends until the load returns, but the image loading it launches keeps running afterward.
    withContext(dispatchers.io) { loadAndApplyCharacter(characterId, action) }
}
