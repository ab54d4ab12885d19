/*
 * Runs createSimulinkCharacterInner for the given character id on the view model's IO dispatcher
 * and suspends until it finishes.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.withContext

internal suspend fun CreateCharacterViewModel.runCreateSimulinkCharacter(characterId: String) =
    withContext(dispatchers.io) {
        createSimulinkCharacterInner(characterId)
    }
