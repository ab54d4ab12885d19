/*
 * Recomputes the save flag from the latest request result and the current character action.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.common.data.remote.util.Resource

internal fun updateSaveEnabled(
    isSaveEnabled: MutableState<Boolean> ,
    state: MutableState<Resource<Unit?>> ,
    uiState: State<CreateCharacterUiModel>
) {
    // True only when state is a success and the action is Edit, CreateSimulinkCharacter or
    // EditSimulinkCharacter; a plain Create always yields false.
    isSaveEnabled.value = (state.value.isSuccess()
            && (uiState.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.Edit
            || uiState.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter
            || uiState.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter))
}
