/*
 * Lays out the customization form's fields inside the caller's column: a voice chooser,
 * personality, greeting fields, description and an advanced-information header, followed by
 * scenario, example dialogues and prompt when the advanced section is shown. Each text box reads
 * its value from uiState and writes back through a CreateCharacterViewModel setter, so the view
 * model owns the form's text. Each text box is focusable only while isCreating, and its focus
 * launches an analytics call on the given scope. pageState and dialogueState go to the greeting
 * fields and scrollState to the advanced header, so those pieces share state with the caller.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
 * Holds no state of its own: recomposition follows uiState, and edits go through viewModel. It
 * must run in a ColumnScope, which the caller's MaxWidthColumn provides.
 */
@Composable
internal fun ColumnScope.CustomizationColumnContent(
    uiState: State<CreateCharacterUiModel>,
    onVoiceClick: NavControllerShortcutAction,
    viewModel: CreateCharacterViewModel,
    scope: CoroutineScope,
    pageState: MutableState<Int>,
    dialogueState: MutableState<Boolean>,
    scrollState: ScrollState,
    exampleDialogueViewModel: ExampleDialogueViewModel,
    onExampleAction: NavControllerShortcutAction,
) {
    // Fragment Customization Character
    createCharChooseOptionField(
        title = stringResource(id = R.string.createChar_customizationChar_chooseVoice_title),
        titleChooseOption = stringResource(id = R.string.createChar_customizationChar_chooseVoice_titleOption),
        enabled = uiState.value.voice.displayName.isBlank(),
        onClickChooseOption = onVoiceClick,
    ) {
        // The chooser's enabled flag is true only while voice.displayName is blank, so "" or "  "
        // enables it and any non-blank name disables it. This slot shows the chosen voice name.
        VoiceNameText(uiState = uiState)
    }
    // Personality is capped at 120 characters. onFocus launches the analytics call on scope, so
    // the focus callback returns without waiting for it.
    createCharTextBoxField(
        title = stringResource(
            id = R.string.createChar_customizationChar_inputPersonality_title
        ),
        hint = stringResource(
            id = R.string.createChar_customizationChar_inputPersonality_hint,
        ),
        value = uiState.value.personality, onValueChange = viewModel::setPersonality,
        focusable = uiState.value.isCreating,
        maxLength = 120,
        onFocus = { scope.launch { logPersonalityCreated() } }
    )
    // Greeting items use their own spacing dimension, separate from the spacing the parent column
    // puts between form fields.
    MaxWidthColumn(
        verticalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.spaceBy_createChar_customizationChar_greetingMessage_listItem)
        )
    ) {
        // GreetingFieldsContent returns a function, which is invoked here with this column's
        // scope. pageState is shared as selectedGreetingIndex and dialogueState as
        // greetingUpdates, so the caller that owns them sees their changes.
        GreetingFieldsContent(
            uiModelState = uiState,
            selectedGreetingIndex = pageState,
            greetingUpdates = dialogueState,
            viewModel = viewModel,
            scope = scope
        )(this)
    }

    // Description passes no maxLength, so the default of createCharTextBoxField applies to it.
    createCharTextBoxField(
        title = stringResource(
            id = R.string.createChar_customizationChar_inputDescription_title
        ),
        hint = stringResource(
            id = R.string.createChar_customizationChar_inputDescription_hint,
        ),
        value = uiState.value.description, onValueChange = viewModel::setDescription,
        focusable = uiState.value.isCreating,
        onFocus = { scope.launch { logCharCreateDescription() } }
    )

    MaxWidthColumn {
        // The header receives scrollState along with the view model, so it works with the same
        // scroll position that the parent column uses.
        AdvanceInformationHeader(
            uiModelState = uiState,
            viewModel = viewModel,
            scope = scope,
            scrollState = scrollState
        )(this)
    }

    // The scenario, example dialogue and prompt fields are composed only while
    // isShowAdvanceCustomizationCharacter is true. When it turns false they leave composition, but
    // their values stay in uiState.
    if (uiState.value.isShowAdvanceCustomizationCharacter) {
        createCharTextBoxField(
            title = stringResource(
                id = R.string.createChar_customizationChar_inputScenario_title
            ),
            hint = stringResource(
                id = R.string.createChar_customizationChar_inputScenario_hint,
            ),
            value = uiState.value.scenario, onValueChange = viewModel::setScenario,
            focusable = uiState.value.isCreating,
            onFocus = { scope.launch { CreateScenarioEvent() } }
        )

        // The list is converted to a persistent list for the component. The dialogues saved with
        // the character count from character.exampleMessages, not exampleDialogues.
        ExampleDialogueComponent(
            modifier = Modifier,
            exampleDialogues = uiState.value.exampleDialogues.toPersistentList(),
            onClickAddMoreExampleDialogue = CreateCharacterButtonHandler(
                1, scope, viewModel, exampleDialogueViewModel, onExampleAction
            ),
            middleSpaceDp = uiState.value.character.exampleMessages.size,
            alwaysMiddleSpaceDp = uiState.value.isCreating,
            // The dialogue is loaded for editing before onExampleAction opens it.
            onClickExampleDialogItem = ExampleDialogueItemClickListener(
                viewModel, exampleDialogueViewModel, onExampleAction
            ),
        )
        createCharTextBoxField(
            title = stringResource(
                id = R.string.createChar_customizationChar_inputPrompt_title
            ),
            hint = stringResource(
                id = R.string.createChar_customizationChar_inputPrompt_hint,
            ),
            value = uiState.value.prompt, onValueChange = viewModel::setPrompt,
            focusable = uiState.value.isCreating,
            onFocus = { scope.launch { logSystemPromptCreated() } }
        )
    }

    // The bottom margin after the last field keeps the end of the scrolled content off the button
    // below it in the parent layout.
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_createChar_customizationChar_mainItem)))
}
