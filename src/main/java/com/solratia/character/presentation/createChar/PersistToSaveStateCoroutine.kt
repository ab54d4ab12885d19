/*
 * Waits one second, then saves the current UI model under a fixed saved-state key.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.delay

internal suspend fun CreateCharacterViewModel.persistToSaveStateCoroutine() {
    delay(1000)
    savedStateHandle["CREATE_CHARACTER_UI_MODEL"] = uiModel.value
}
