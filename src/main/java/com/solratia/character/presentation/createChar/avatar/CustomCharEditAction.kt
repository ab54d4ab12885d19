/*
 * Deletes the character being edited when the current character action is Edit or
 * EditSimulinkCharacter, then hides the delete dialog and shows the progress bar; any other action
 * does nothing.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel

class CustomCharEditAction(
    private val createCharacterUiState: State<CreateCharacterUiModel>,
    private val customCharacterViewModel: CustomCharacterViewModel,
    private val isShowDeleteDialog: MutableState<Boolean>,
    private val isShowProgressBar: MutableState<Boolean>,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        // The state is read once here; with action 0 the smart cast on userAction gives the id
        // directly.
        when (val userAction = createCharacterUiState.value.characterAction) {
            is CreateCharacterUiModel.Companion.CharacterAction.Edit -> {
                // Variants other than 0 read the action from the state again
                val id = if (action == 0) userAction.id
                else (createCharacterUiState.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.Edit).id
                customCharacterViewModel.deleteCharacter(id)
                // The flags change right after deleteCharacter returns, whatever its outcome; this
                // class never hides the progress bar.
                isShowDeleteDialog.value = false
                isShowProgressBar.value = true
            }

            is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> {
                val id = if (action == 0) userAction.id
                else (createCharacterUiState.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter).id
                customCharacterViewModel.deleteCharacter(id)
                isShowDeleteDialog.value = false
                isShowProgressBar.value = true
            }

            else -> Unit
        }
    }
}
