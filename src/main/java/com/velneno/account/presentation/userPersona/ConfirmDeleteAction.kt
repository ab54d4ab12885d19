/*
 * Confirm callback for the persona dialog with its behaviour fixed at construction: it reads the
 * selected persona from the view model, deletes it or just clears the UI state, and always closes
 * the dialog.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.runtime.MutableState

// kind 0 deletes the selected persona before closing the dialog; any other kind only closes it
class ConfirmDeleteAction(
    private val viewModel:UserPersonaViewModel,
    private val dialogState:MutableState<Boolean>,
    private val kind:Int
):()->Unit{

    override fun invoke() {
        when(kind){
            0 -> {
                val userPersonaId = viewModel.uiStateFlow.value.userPersona.id
                // A blank id means no persona is selected, so nothing is deleted and the UI state
                // is left as it is, but the dialog still closes.
                if (userPersonaId.isNotBlank()) {
                    // The id was already copied into a local, so resetting the UI state first does
                    // not lose the persona that is about to be deleted.
                    viewModel.resetUiState()
                    viewModel.deleteUserPersona(id = userPersonaId)
                }
                dialogState.value = false
            }
            else -> {
                viewModel.resetUiState()
                dialogState.value = false
            }
        }
    }

}
