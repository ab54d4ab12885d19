/*
 * Renders the overview step's inputs from one snapshot of CreateCharacterUiModel and writes edits
 * back to CreateCharacterViewModel. Some edits go through helpers (CharacterNameUpdater,
 * updateIntroduction); the creator note is written by copying uiModel into uiModelState and
 * persisting it. Category picking is a two-stage edit: the sheet works on categoriesBottomSheet,
 * which is seeded from categories each time it opens, while hashtag picking is handed entirely to
 * onHashtagConfirm. Focus handlers launch logging calls in the given coroutine scope.
 * ChosenItemsText shows either the joined selections or a hint.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.character.presentation.createChar.customization.updateIntroduction
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.createCharChooseOptionField
import com.velneno.character.presentation.createChar.createCharTextBoxField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fields of the overview step: name, introduction, categories (picked in the sheet),
 * hashtags (picked on the hashtag screen) and the optional creator note.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HashtagSheetContent(
    uiState: State<CreateCharacterUiModel>,
    createCharViewModel: CreateCharacterViewModel,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    showBottomSheet: MutableState<Boolean>,
    sheetState: SheetState,
    onHashtagConfirm: () -> Unit,
) {
    // Reading uiState.value here subscribes this composable, so any change to the model recomposes
    // every field. Each field then reads from this one snapshot. The name updater is remembered
    // against the view model, so the same instance is reused across recompositions.
    val state = uiState.value
    // A blank name is shown as an error; the next step stays disabled until it is filled.
    createCharTextBoxField(
        title = stringResource(R.string.createChar_overview_inputName_title),
        hint = stringResource(R.string.createChar_overview_inputName_hint),
        value = state.name,
        focusable = true,
        isError = state.name.isBlank(),
        singleLineOnly = true,
        onValueChange = remember(createCharViewModel) { CharacterNameUpdater(createCharViewModel) },
        onFocus = { coroutineScope.launch { CreateCharNameLogger()() } },
    )

    // The introduction passes a cap of 120 as maxLength, while the name and the creator note pass
    // no cap. Its edits go through updateIntroduction rather than being copied here.
    createCharTextBoxField(
        title = stringResource(R.string.createChar_overview_inputIntroduction_title),
        hint = stringResource(R.string.createChar_overview_inputIntroduction_hint),
        value = state.introduction,
        focusable = true,
        maxLength = 120,
        onValueChange = { updateIntroduction(createCharViewModel, it) },
        onFocus = { coroutineScope.launch { logCharCreateGuide() } },
    )

    // The sheet starts from the committed categories, so cancelling it keeps them.
    createCharChooseOptionField(
        title = stringResource(R.string.createChar_overview_chooseCategory_title),
        titleChooseOption = stringResource(R.string.createChar_overview_chooseOption),
        enabled = true,
        onClickChooseOption = {
            focusManager.clearFocus()
            createCharViewModel.uiModelState.value =
                createCharViewModel.uiModel.value.let { it.copy(categoriesBottomSheet = it.categories) }
            coroutineScope.launch { ShowChooseCategorySheet(sheetState, showBottomSheet)() }
        },
    ) {
        // Shows categories rather than categoriesBottomSheet, so picks made in the open sheet
        // appear here only once they are in categories. The names follow the map's value order.
        ChosenItemsText(
            names = state.categories.values.map { it.displayName },
            hint = stringResource(R.string.createChar_overview_chooseCategory_hint),
        )
    }

    // The hashtag field only forwards to onHashtagConfirm. Unlike categories, it does not clear
    // focus or seed any copy here.
    createCharChooseOptionField(
        title = stringResource(R.string.createChar_overview_chooseHashtag_title),
        titleChooseOption = stringResource(R.string.createChar_overview_chooseOption),
        enabled = true,
        onClickChooseOption = onHashtagConfirm,
    ) {
        // Each name gets a leading "#". For example, display names fantasy and cat show as
        // "#fantasy, #cat".
        ChosenItemsText(
            names = state.hashTags.values.map { "#" + it.displayName },
            hint = stringResource(R.string.createChar_overview_chooseHashtag_hint),
        )
    }

    // Each keystroke copies the note into the model and persists it right away. The copy starts
    // from uiModel.value at the time of the call rather than from the snapshot, so changes made
    // since the last composition are kept.
    createCharTextBoxField(
        title = stringResource(R.string.createChar_overview_inputCreatorNote_title),
        hint = stringResource(R.string.createChar_overview_inputCreatorNote_hint),
        value = state.creatorNote,
        focusable = true,
        onValueChange = { note ->
            createCharViewModel.uiModelState.value = createCharViewModel.uiModel.value.copy(creatorNote = note)
            createCharViewModel.persistToSaveStateHandle()
        },
        onFocus = { coroutineScope.launch { logCharCreateNote() } },
    )
}

/** The chosen names joined by commas, or the hint while nothing is chosen. */
@Composable
private fun ChosenItemsText(names: List<String>, hint: String) {
    // The same emptiness test picks both the text and its colour. An empty list shows the hint in
    // the hint colour; names A and B show "A, B" in the name colour.
    TextWithLetterSpacing(
        text = if (names.isEmpty()) hint else names.joinToString(", "),
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen.paddingStart_createChar_overview_chooseCategory_hint))
            .padding(vertical = dimensionResource(R.dimen.paddingVertical_createChar_inputField)),
        color = colorResource(
            if (names.isEmpty()) R.color.textColor_createChar_inputField_hint
            else R.color.textColor_overview_chooseCategory_name
        ),
        fontSize = getTextSizeResource(R.dimen.textSize_createChar_inputField),
    )
}
