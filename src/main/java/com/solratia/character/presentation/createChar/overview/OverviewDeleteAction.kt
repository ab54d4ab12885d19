/*
 * Produces two click handlers for the overview screen. The category handler copies the bottom
 * sheet's draft selection into the view model's UI state, persists it, closes the sheet and logs
 * in the background. The delete handler asks the custom-character view model to delete the
 * character being edited, then replaces the confirmation dialog with a progress bar.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun OverviewChooseCategoryAction(
    createCharViewModel: CreateCharacterViewModel,
    isShowChooseCategoryBottomSheet: MutableState<Boolean>,
    scope: CoroutineScope,
    createCharacterUiModel: State<CreateCharacterUiModel>
): () -> Unit = {
    createCharViewModel.uiModelState.update {
        // copy keeps every other field and replaces only categories with the bottom-sheet draft;
        // update applies this as an atomic read-modify-write on the state flow.
        it.copy(
            categories = it.categoriesBottomSheet
        )
    }
    createCharViewModel.persistToSaveStateHandle()
    isShowChooseCategoryBottomSheet.value = false
    scope.launch {
        CategoryDoneLogger(createCharacterUiModel)()
    }
}

/**
 * The action is read through State.value at click time, so the handler sees the current model
 * rather than the one present when it was built.
 */
fun OverviewDeleteAction(
    createCharacterUiModel: State<CreateCharacterUiModel>,
    customCharViewModel: CustomCharacterViewModel,
    isShowDialogDeleteCharacter: MutableState<Boolean>,
    isShowProgressBar: MutableState<Boolean>
): () -> Unit = {
    // Only characters being edited can be deleted
    val characterId = when (val action = createCharacterUiModel.value.characterAction) {
        is CreateCharacterUiModel.Companion.CharacterAction.Edit -> action.id
        is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> action.id
        else -> null
    }
    if (characterId != null) {
        customCharViewModel.deleteCharacter(characterId)
        isShowDialogDeleteCharacter.value = false
        // Both flags change only after a delete request is issued; when no id is found, the dialog
        // stays open and no progress bar appears.
        isShowProgressBar.value = true
    }
}
