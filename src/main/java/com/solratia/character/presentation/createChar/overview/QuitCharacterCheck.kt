/*
 * Builds a back handler that reads hasChanges at click time: with unsaved changes it raises the
 * quit confirmation dialog, otherwise it navigates back at once.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel

fun QuitCharacterCheck(
    uiModel: State<CreateCharacterUiModel>,
    isShowAlterDialogQuitCreateCharacter: MutableState<Boolean>,
    navigateBack: () -> Unit,
): () -> Unit = {
    if (uiModel.value.hasChanges) isShowAlterDialogQuitCreateCharacter.value = true
    else navigateBack()
}
