/*
 * Applies text-field edits to example-dialogue rounds or to greetings through one callable, where
 * the branch fixes both the target and the runtime type the view model is cast to. Branches 0 and
 * 1 copy the round list, replace one message of the round at roundIndex and publish a new
 * ExampleDialogueUiModel. Any exception in those two branches leaves the state as it was. The
 * other branch replaces a greeting string in the create-character view model and persists it.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.flow.update

// [branch] picks the edited text: 0 your message, 1 character message, otherwise a greeting message.
class ExampleDialogueEditHandler(
    val viewModel: ViewModel,
    val roundIndex: Int,
    val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (branch) {
            0 -> {
                val updatedYourMessage = input as TextFieldValue
                val exampleDialogueVM = viewModel as ExampleDialogueViewModel
                try {
                    val yourMessageList = exampleDialogueVM.uiState.value.rounds.toMutableList()
                    // copy keeps the round's character message, so only your message changes.
                    val updatedRound = roundIndex.let { validIndex ->
                        yourMessageList[validIndex].copy(
                            yourMessage = updatedYourMessage
                        )
                    }
                    yourMessageList[roundIndex] = updatedRound
                    exampleDialogueVM.mutableUiState.update {
                        ExampleDialogueUiModel(yourMessageList)
                    }
                } catch (_: Exception) {
                }
            }
            1 -> {
                val updatedCharacterMessage = input as TextFieldValue
                val exampleDialogueVM = viewModel as ExampleDialogueViewModel
                try {
                    val characterMessageList = exampleDialogueVM.uiState.value.rounds.toMutableList()
                    // copy keeps the round's your message, so only the character message changes.
                    val updatedRound = roundIndex.let { validIndex ->
                        characterMessageList[validIndex].copy(
                            characterMessage = updatedCharacterMessage
                        )
                    }
                    characterMessageList[roundIndex] = updatedRound
                    exampleDialogueVM.mutableUiState.update {
                        ExampleDialogueUiModel(characterMessageList)
                    }
                } catch (_: Exception) {
                }
            }
            else -> {
                // This branch has no try block, so an out-of-range roundIndex throws out of invoke
                // before anything is updated or persisted.
                val updatedGreeting = input as String
                val exampleDialogueVM = viewModel as CreateCharacterViewModel
                val greetingMessageList =
                    exampleDialogueVM.uiModel.value.greetingMessages.toMutableList()
                greetingMessageList[roundIndex] = updatedGreeting
                exampleDialogueVM.uiModelState.update { uiModel ->
                    uiModel.copy(
                        greetingMessages = greetingMessageList
                    )
                }
                // Every greeting edit is persisted at once, not only on save.
                exampleDialogueVM.persistToSaveStateHandle()
            }
        }
    }
}
