/*
 * Runs the click actions of the example-dialogue editor through one callable, where the integer
 * chooses the action and the two untyped captured values are cast to whatever that action needs.
 * The add action appends an empty round to the editor state and then animates the scroll state in
 * the captured scope. The remove action deletes the round at the selected index, closes the
 * confirmation and sets the selection to -1. The save action trims every round, writes the result
 * into the create-character view model's dialogue list, persists that state and only then calls
 * the back callback.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.customization.animateGreetingScroll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// [branch] picks the action: 0 adds a round, 1 removes the selected round, otherwise saves and navigates back.
class ExampleDialogueClickHandler(
    val exampleDialogueViewModel: ExampleDialogueViewModel,
    val secondCapture: Any,
    val thirdCapture: Any,
    val branch: Int,
) : () -> Unit {
    /**
     * Instances built through this constructor use branch 2, so they always take the save path,
     * with the view model and back callback as captures.
     */
    constructor(
        createCharViewModel: CreateCharacterViewModel,
        exampleDialogueViewModel: ExampleDialogueViewModel,
        navigateBack: () -> Unit,
    ) : this(exampleDialogueViewModel, createCharViewModel, navigateBack, 2)

    override fun invoke() {
        when (branch) {
            0 -> {
                val scope = secondCapture as CoroutineScope
                val scrollState = thirdCapture as ScrollState
                // A new list is built instead of mutating the current one, so the state update
                // receives a different list instance.
                val expanded = exampleDialogueViewModel.uiState.value.rounds.toMutableList()
                expanded.add(RoundExampleDialogueUiModel())
                exampleDialogueViewModel.mutableUiState.update { ExampleDialogueUiModel(expanded) }
                scope.launch {
                    animateGreetingScroll(scrollState)
                }
            }
            1 -> {
                val selectedRound = secondCapture as MutableState<Int>
                val isShowConfirm = thirdCapture as MutableState<Boolean>
                val selectedIndex = selectedRound.value
                val currentRounds = exampleDialogueViewModel.uiState
                // When hasMultipleRounds is false nothing is removed, but the dialog and selection
                // below are still reset.
                if (currentRounds.value.hasMultipleRounds) {
                    try {
                        val adjusted = currentRounds.value.rounds.toMutableList()
                        // An out-of-range index, such as the -1 that a previous reset leaves
                        // behind, throws here. The exception is caught, so the state stays
                        // unchanged.
                        adjusted.removeAt(selectedIndex)
                        exampleDialogueViewModel.mutableUiState.update {
                            ExampleDialogueUiModel(adjusted)
                        }
                    } catch (_: Exception) {
                    }
                }
                // These resets run whether or not a round was removed, so the confirmation always
                // closes and no round stays selected.
                isShowConfirm.value = false
                selectedRound.value = -1
            }
            else -> {
                val createCharacterViewModel = secondCapture as CreateCharacterViewModel
                val navController = thirdCapture as () -> Unit
                // Only leading and trailing whitespace is removed from both messages, so "  hi \n"
                // becomes "hi".
                val trimmedDialogue = exampleDialogueViewModel.uiState.value.rounds.map { round ->
                    val newYourMessage = round.yourMessage.copy(
                        text = round.yourMessage.text.trim()
                    )
                    val newCharacterMessage = round.characterMessage.copy(
                        text = round.characterMessage.text.trim()
                    )
                    RoundExampleDialogueUiModel(newYourMessage, newCharacterMessage)
                }
                val newDialogue = ExampleDialogueUiModel(trimmedDialogue)
                val currentDialogueList: MutableList<ExampleDialogueUiModel> =
                    createCharacterViewModel.uiModel.value.exampleDialogues
                        .toMutableList()
                val dialogueEvent = createCharacterViewModel.uiModel.value.exampleDialogueEvent
                // A create event appends the trimmed dialogue as a new entry at the end of the
                // list.
                if (dialogueEvent == DialogueEvent.CreateDialogueEvent) {
                    currentDialogueList.add(newDialogue)
                    createCharacterViewModel.uiModelState.update { currentState ->
                        currentState.copy(
                            exampleDialogues = currentDialogueList
                        )
                    }
                } else {
                    // An update event overwrites the entry at its index. Any other event throws,
                    // and nothing here catches it, so nothing is persisted and no navigation
                    // happens.
                    when (dialogueEvent) {
                        is DialogueEvent.UpdateDialogueEvent -> {
                            val updateIndex = dialogueEvent.index
                            currentDialogueList[updateIndex] = newDialogue
                            createCharacterViewModel.uiModelState.update { currentState ->
                                currentState.copy(
                                    exampleDialogues = currentDialogueList
                                )
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The state is persisted before the back callback runs, so it is already saved
                // when the screen is left.
                createCharacterViewModel.persistToSaveStateHandle()
                navController()
            }
        }
    }
}
