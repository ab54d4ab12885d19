/*
 * Implements several button click actions as one callable, picked by an integer type that also
 * fixes how the four untyped values are cast. Type 0 chooses an avatar screen from a remote-config
 * flag. Type 1 opens the example-dialogue editor in create mode. Type 2 toggles the advanced
 * customization section and scrolls to the end when it opens. Any other type deletes the character
 * being edited. Values are cast only when invoke runs, so a type that does not match its arguments
 * fails with a ClassCastException at click time.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.update
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.DialogueEvent
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The captured values in first..fourth depend on type; each type is a different button action.
class CreateCharacterButtonHandler(
	private val type: Int,
	private val first: Any,
	private val second: Any,
	private val third: Any,
	private val fourth: Any
) : () -> Unit {
	/**
	 * Stores the arguments in the slots the type 2 branch reads: the scope goes to first and the
	 * UI-model state to second, so the slot order differs from the parameter order here.
	 */
	constructor(
		createCharacterUiModel: State<CreateCharacterUiModel>,
		createCharViewModel: CreateCharacterViewModel,
		coroutine: CoroutineScope,
		rememberScrollState: ScrollState
	) : this(2, coroutine, createCharacterUiModel, createCharViewModel, rememberScrollState)

	override fun invoke() {
		when (type) {
			0 -> {
				val scope = first as CoroutineScope
				val remoteConfig = second as FirebaseRemoteConfig
				val navigateToGenerateImage = third as () -> Unit
				val navigateToSelectAvatar = fourth as () -> Unit
				// The flag is read on each click, so newly activated remote-config values apply
				// without rebuilding the handler.
				if (remoteConfig.getBoolean("enableCharacterAvatarAiCreation")) {
					navigateToGenerateImage.invoke()
				} else {
					navigateToSelectAvatar.invoke()
				}
			}

			1 -> {
				val scope = first as CoroutineScope
				val createCharViewModel = second as CreateCharacterViewModel
				val exampleDialogueViewModel = third as ExampleDialogueViewModel
				val navigateToCreateExampleDialogue = fourth as () -> Unit
				// The create event is set and the dialogue model is reset to a default instance
				// before navigating, so the destination reads a create event and a blank model
				// rather than state left from an earlier edit.
				createCharViewModel.uiModelState.update {
					it.copy(exampleDialogueEvent = DialogueEvent.CreateDialogueEvent)
				}
				exampleDialogueViewModel.setNewMutableState(ExampleDialogueUiModel())
				navigateToCreateExampleDialogue.invoke()
			}

			2 -> {
				val createCharacterUiModel = second as State<CreateCharacterUiModel>
				val createCharViewModel = third as CreateCharacterViewModel
				val coroutine = first as CoroutineScope
				val rememberScrollState = fourth as ScrollState
				if (createCharacterUiModel.value.isShowAdvanceCustomizationCharacter) {
					createCharViewModel.uiModelState.update {
						it.copy(isShowAdvanceCustomizationCharacter = false)
					}
				} else {
					createCharViewModel.uiModelState.update {
						it.copy(isShowAdvanceCustomizationCharacter = true)
					}
					// Only expanding scrolls; the launched job runs after invoke returns, so the
					// click handler itself never suspends.
					coroutine.launch {
						// Waits until the shown section has been composed and laid out, so that
						// maxValue includes it.
						withFrameNanos { }
						withFrameNanos { }
						rememberScrollState.animateScrollTo(rememberScrollState.maxValue)
					}
				}
			}

			else -> {
				val createCharacterUiModel = first as State<CreateCharacterUiModel>
				val customCharViewModel = second as CustomCharacterViewModel
				val isShowDialogDeleteCharacter = third as MutableState<Boolean>
				val isShowProgressBar = fourth as MutableState<Boolean>
				// Only a character under edit has an id; for any other action the branch returns
				// early, leaving both the dialog flag and the progress flag untouched.
				val characterId = when (val action = createCharacterUiModel.value.characterAction) {
					is CreateCharacterUiModel.Companion.CharacterAction.Edit -> action.id
					is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> action.id
					else -> return
				}
				customCharViewModel.deleteCharacter(characterId)
				isShowDialogDeleteCharacter.value = false
				isShowProgressBar.value = true
			}
		}
	}
}
