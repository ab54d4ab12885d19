/*
 * Reacts to each Resource emitted by the character-creation flow. On success it starts the
 * done-event logging in a separate coroutine, shows a success toast, resets the shared view model
 * and routes the new character according to the current characterAction, then clears
 * creatingState. On error it either raises showDialog for two specific error codes or shows a
 * generic toast, then clears creatingState. Values that are neither success nor error change
 * nothing.
 */
package com.solratia.character.presentation.createChar.information

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CreateCharCollector(
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val viewModel: SharedViewModel,
    private val onCreated: (data: String?) -> Unit,
    private val creatingState: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val uiState: State<CreateCharacterUiModel>,
    private val onCreate: NavActionHandler,
    private val onCreateSimulink: NavBiActionHandler,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            // Log the finished character creation in the background.
            scope.launch { logCharCreateDone() }

            CustomToast.makeResourceToast(
                activity,
                R.string.createChar_information_toastMessage_createSuccessful,
                true
            ).show()

            viewModel.resetState()
            // The cast throws if data is non-null but not a CharacterDomainEntity; a null result
            // falls back to onCreated(null).
            val newChar = value.data as CharacterDomainEntity?
            if (newChar != null) {
                // Create passes only the new id, CreateSimulinkCharacter passes simulinkId then
                // id, and any other action calls onCreated(null).
                when (uiState.value.characterAction) {
                    is CreateCharacterUiModel.Companion.CharacterAction.Create -> onCreate(newChar.id)
                    is CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter -> onCreateSimulink(
                        newChar.simulinkId,
                        newChar.id
                    )

                    else -> onCreated(null)
                }
            } else {
                onCreated(null)
            }

            creatingState.value = false
            viewModel.resetState()
            return
        }
        if (value.isError()) {
            // Error codes CCAI0009 and CCAI0010 open the dialog through showDialog; any other
            // code, or a null error or response, shows the short generic toast.
            when (value.error?.response?.error) {
                "CCAI0009", "CCAI0010" -> showDialog.value = true
                else -> Toast.makeText(
                    activity,
                    activity.getString(R.string.createChar_avatarChar_alterDialog_createChar_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Unlike the success path, the error path does not reset the view model.
            creatingState.value = false
            return
        }
    }
}
