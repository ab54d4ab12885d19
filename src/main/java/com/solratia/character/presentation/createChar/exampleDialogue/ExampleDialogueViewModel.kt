package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
public class ExampleDialogueViewModel : ViewModel {
    /**
     * Starts with a single empty round. Only the read-only view below is exposed.
     */
    private final val mutableUiState: MutableStateFlow<ExampleDialogueUiModel> = MutableStateFlow(ExampleDialogueUiModel())

    public final val uiState: StateFlow<ExampleDialogueUiModel> = mutableUiState.asStateFlow()

    @Inject
    constructor() : super()
}
