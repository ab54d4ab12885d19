/*
 * Stores new scenario text in the creation state with no length limit, then saves the state.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.flow.update

fun updateScenario(viewModel: CreateCharacterViewModel, content: String) {
    viewModel.uiModelState.update { state ->
        state.copy(
            scenario = content
        )
    }
    // This runs after the update, so the saved state already holds the new scenario.
    viewModel.persistToSaveStateHandle()
}
