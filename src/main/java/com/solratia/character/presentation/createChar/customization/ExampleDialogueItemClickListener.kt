/*
 * Handles a tap on an existing example dialogue. It sets an update event for the tapped index in
 * the create-character state, loads that dialogue into the example-dialogue view model, then
 * navigates to the editor. Both pieces of state are set before navigation so the destination finds
 * them ready.
 */
package com.solratia.character.presentation.createChar.customization

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.DialogueEvent
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import kotlinx.coroutines.flow.update

class ExampleDialogueItemClickListener(
	private val createCharViewModel: CreateCharacterViewModel,
	private val exampleDialogueViewModel: ExampleDialogueViewModel,
	private val navigateToCreateExampleDialogue: () -> Unit
): (Int, ExampleDialogueUiModel) -> Unit {
	override fun invoke(index: Int, exampleDialogueUiModel: ExampleDialogueUiModel) {
		createCharViewModel.uiModelState.update {
			it.copy(
				exampleDialogueEvent = DialogueEvent.UpdateDialogueEvent(index)
			)
		}
		exampleDialogueViewModel.setNewMutableState(exampleDialogueUiModel)

		navigateToCreateExampleDialogue.invoke()
	}
}
