package com.solratia.character.presentation.createChar.customization

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.createCharChooseOptionField
import com.velneno.character.presentation.createChar.createCharTextBoxField
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerShortcutAction
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fields appear in this order inside the caller's scrolling column. Scenario, example dialogues
 * and prompt appear only while advanced customization is shown.
 */
@Composable
internal fun ColumnScope.CustomizationColumnContent(
    uiState: MutableState<CreateCharacterUiModel>,
    onVoiceClick: NavControllerShortcutAction,
    viewModel: CreateCharacterViewModel,
    scope: CoroutineScope,
    pageState: MutableState<Int>,
    dialogueState: MutableState<Int>,
    scrollState: ScrollState,
    exampleDialogueViewModel: ExampleDialogueViewModel,
    onExampleAction: NavControllerShortcutAction,
) {
    // Fragment Customization Character
    createCharChooseOptionField(
        title = stringResource(id = R.string.createChar_customizationChar_chooseVoice_title),
        textButton = stringResource(id = R.string.createChar_customizationChar_chooseVoice_titleOption),
        onVoiceClick = onVoiceClick,
        isReady = uiState.value.voice.name.isBlank()
    ) {
        VoiceSheetContent(uiState = uiState)
    }
    // Personality is the only field here capped by maxLength, at 120 characters. Description,
    // scenario and prompt pass no limit. Focus logging is launched on scope because the event
    // function suspends and cannot run in the composable body.
    createCharTextBoxField(
        title = stringResource(
            id = R.string.createChar_customizationChar_inputPersonality_title
        ),
        hint = stringResource(
            id = R.string.createChar_customizationChar_inputPersonality_hint,
        ),
        value = uiState.value.personality, onValueChange = viewModel::setPersonality,
        isEnable = uiState.value.isCreating,
        maxLength = 120,
        onFocus = { scope.launch { CreatePersonalityEvent() } }
    )
    // Greeting messages use pageState and dialogueState passed in by the caller rather than
    // holding their own.
    MaxWidthColumn(
        verticalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.spaceBy_createChar_customizationChar_greetingMessage_listItem)
        )
    ) {
        GreetingMessagesContent(
            uiState = uiState,
            pageState = pageState,
            dialogueState = dialogueState,
            viewModel = viewModel,
            scope = scope
        )
    }

    createCharTextBoxField(
        title = stringResource(
            id = R.string.createChar_customizationChar_inputDescription_title
        ),
        hint = stringResource(
            id = R.string.createChar_customizationChar_inputDescription_hint,
        ),
        value = uiState.value.description, onValueChange = viewModel::setDescription,
        isEnable = uiState.value.isCreating,
        onFocus = { scope.launch { CreateDescriptionEvent() } }
    )

    MaxWidthColumn {
        // This receives the same scrollState that the caller's column scrolls with.
        StepExampleContent(
            uiState = uiState,
            viewModel = viewModel,
            scope = scope,
            scroll = scrollState
        )
    }

    // Everything below is composed only while isShowAdvanceCustomizationCharacter is true. Hiding
    // it does not clear scenario, example dialogues or prompt in uiState.
    if (uiState.value.isShowAdvanceCustomizationCharacter) {
        createCharTextBoxField(
            title = stringResource(
                id = R.string.createChar_customizationChar_inputScenario_title
            ),
            hint = stringResource(
                id = R.string.createChar_customizationChar_inputScenario_hint,
            ),
            value = uiState.value.scenario, onValueChange = viewModel::setScenario,
            isEnable = uiState.value.isCreating,
            onFocus = { scope.launch { CreateScenarioEvent() } }
        )

        // The list is converted to a persistent list for the component. size counts
        // character.messages, not exampleDialogues.
        ExampleDialogueComponent(
            list = uiState.value.exampleDialogues.toPersistentList(),
            onCreate = {
                scope.launch {
                    // onExampleAction runs once for each value the update flow emits. If the flow
                    // completes without emitting, it never runs.
                    viewModel.updateCreateCharacter().collect {
                        onExampleAction.invoke()
                    }
                }
            },
            size = uiState.value.character.messages.size,
            isCreating = uiState.value.isCreating
        ) {
            // The selected message is saved and the AI-input check runs before onExampleAction, so
            // both happen before the action is invoked.
            exampleDialogueViewModel.state.saveSelectedMessage(
                it
            )
            viewModel.checkIfHasAIInputTextFinished()
            onExampleAction()
        }
        createCharTextBoxField(
            title = stringResource(
                id = R.string.createChar_customizationChar_inputPrompt_title
            ),
            hint = stringResource(
                id = R.string.createChar_customizationChar_inputPrompt_hint,
            ),
            value = uiState.value.prompt, onValueChange = viewModel::setPrompt,
            isEnable = uiState.value.isCreating,
            onFocus = { scope.launch { CreatePromptEvent() } }
        )
    }

    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_createChar_customizationChar_mainItem)))
}
