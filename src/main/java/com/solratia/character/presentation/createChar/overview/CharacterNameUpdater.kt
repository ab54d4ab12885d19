/*
 * Name-change callback. It drops names over the limit; otherwise it atomically copies the name
 * into the view model's UI state flow and then calls persistToSaveStateHandle.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.flow.update

internal class CharacterNameUpdater(
    private val viewModel: CreateCharacterViewModel,
) : (String) -> Unit {
    override fun invoke(name: String) {
        // The limit is inclusive: a 20-character name is stored, while a 21-character one returns
        // here and leaves the state untouched.
        if (name.length > 20) return

        viewModel.uiModelState.update { it.copy(name = name) }
        viewModel.persistToSaveStateHandle()
    }
}
