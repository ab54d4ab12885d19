/*
 * Function object that stores a new character description in the create view model's UI state and
 * saved state, and ignores text over 800 characters.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.flow.update

internal class UpdateDescriptionHandler(private val createCharacterViewModel: CreateCharacterViewModel) : (String) -> Unit {
    override fun invoke(description: String) {
        // Input longer than 800 characters is ignored.
        if (description.length <= 800) {
            createCharacterViewModel.uiModelState.update {
                it.copy(description = description)
            }

            // Stored under CREATE_CHARACTER_UI_MODEL before persistToSaveStateHandle is called;
            // both steps run only for accepted input.
            createCharacterViewModel.savedStateHandle["CREATE_CHARACTER_UI_MODEL"] =
                createCharacterViewModel.uiModel.value
            createCharacterViewModel.persistToSaveStateHandle()
        }
    }
}
