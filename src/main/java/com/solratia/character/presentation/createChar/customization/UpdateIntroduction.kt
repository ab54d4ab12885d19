/*
 * Stores a new character introduction in the creation state and saves that state, but ignores any
 * text longer than 120 characters.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.flow.update

fun updateIntroduction(viewModel: CreateCharacterViewModel, content: String) {
    // A 120-character string is stored, while a 121-character one leaves both the state and its
    // saved copy unchanged.
    if (content.length <= 120) {
        viewModel.uiModelState.update { state ->
            state.copy(
                introduction = content
            )
        }
        viewModel.persistToSaveStateHandle()
    }
}
