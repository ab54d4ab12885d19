/*
 * Handles the edit-character result flow. A success shows the edit toast, routes according to the
 * current characterAction using the character id held in uiState, then clears savingState and
 * resets the shared view model. An error raises showDialog for two error codes or shows a failure
 * toast, and clears savingState without a reset. Values that are neither success nor error are
 * ignored.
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
import com.velneno.core.presentation.NavActionHandler
import kotlinx.coroutines.flow.FlowCollector

class EditCharCollector(
    private val activity: ComponentActivity,
    private val uiState: State<CreateCharacterUiModel>,
    private val onEdit: NavActionHandler,
    private val onEditSimulink: NavActionHandler,
    private val onOther: (data: String?) -> Unit,
    private val savingState: MutableState<Boolean>,
    private val viewModel: SharedViewModel,
    private val showDialog: MutableState<Boolean>
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            CustomToast.makeResourceToast(
                activity,
                R.string.editChar_toast_editSuccess,
                true
            ).show()
            // Edit and EditSimulinkCharacter each pass the uiState character id, not data from the
            // result, to their own handler; any other action calls onOther(null).
            when (uiState.value.characterAction) {
                is CreateCharacterUiModel.Companion.CharacterAction.Edit -> {
                    onEdit(uiState.value.character.id)
                }

                is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> {
                    onEditSimulink(uiState.value.character.id)
                }

                else -> {
                    onOther(null)
                }
            }

            savingState.value = false
            viewModel.resetState()
            return
        }
        if (value.isError()) {
            // CCAI0009 and CCAI0010 open the dialog; any other code, or a null error or response,
            // falls through to the failure toast.
            when (value.error?.response?.error) {
                "CCAI0009", "CCAI0010" -> showDialog.value = true
                else -> {
                    CustomToast.makeResourceToast(
                        activity,
                        R.string.editChar_toast_editFail,
                        false
                    ).show()
                }
            }
            savingState.value = false
            return
        }
    }
}
