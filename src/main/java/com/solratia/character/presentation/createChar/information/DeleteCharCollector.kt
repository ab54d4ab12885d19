/*
 * Handles the delete-character result flow. A success shows the deleted toast, clears
 * deletingState, resets the shared view model and reports the deleted id; an error shows the
 * failure toast and clears deletingState only. Other values are ignored.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class DeleteCharCollector(
    private val activity: ComponentActivity,
    private val deletingState: MutableState<Boolean>,
    private val viewModel: SharedViewModel,
    private val onDeleted: (charId: String) -> Unit,
    private val uiState: State<CreateCharacterUiModel>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            CustomToast.makeResourceToast(
                activity,
                R.string.customChar_deleteChar_toastMessage,
                true
            ).show()
            deletingState.value = false
            viewModel.resetState()
            // The id comes from the current uiState character, not from the result data, and is
            // read after deletingState is cleared and the view model is reset.
            onDeleted(uiState.value.character.id)
            return
        }
        if (value.isError()) {
            CustomToast.makeResourceToast(
                activity,
                R.string.customChar_deleteChar_toastMessage_deletedFail,
                true
            ).show()
            // On failure the view model is not reset.
            deletingState.value = false
            return
        }
    }
}
