package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
public class ExampleDialogueViewModel : ViewModel {
    /**
     * Starts with a single empty round. The screens of the wizard write it directly, to load a
     * dialogue for editing or to reset it.
     */
    public final val mutableUiState: MutableStateFlow<ExampleDialogueUiModel> = MutableStateFlow(ExampleDialogueUiModel())

    public final val uiState: StateFlow<ExampleDialogueUiModel> = mutableUiState.asStateFlow()

    @Inject
    constructor() : super()

    /** Shows [model], a dialogue to edit or a fresh one. */
    fun setNewMutableState(model: ExampleDialogueUiModel) {
        mutableUiState.value = model
    }

    fun addRound() {
        mutableUiState.update { ExampleDialogueUiModel(it.rounds + RoundExampleDialogueUiModel()) }
    }

    /** The last round is kept, and an index outside the rounds changes nothing. */
    fun removeRound(index: Int) {
        mutableUiState.update { model ->
            if (!model.hasMultipleRounds || index !in model.rounds.indices) model
            else ExampleDialogueUiModel(model.rounds.filterIndexed { i, _ -> i != index })
        }
    }

    fun updateYourMessage(index: Int, message: TextFieldValue) = ExampleDialogueEditHandler(this, index, 0)(message)

    fun updateCharacterMessage(index: Int, message: TextFieldValue) = ExampleDialogueEditHandler(this, index, 1)(message)
}
