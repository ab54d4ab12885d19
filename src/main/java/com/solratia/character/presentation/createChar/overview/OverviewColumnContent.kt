package com.solratia.character.presentation.createChar.overview

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CategoryItem
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterActionTopBar
import com.velneno.character.presentation.createChar.CreateCharacterBottomSheet
import com.velneno.character.presentation.createChar.CreateCharacterTopBar
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CustomCharacterDialog
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.solratia.character.presentation.createChar.voice.SelectVoiceViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.AlignedBox
import com.solratia.common_compose.presentation.SpacedColumn
import com.solratia.common_compose.presentation.component.AppAlertDialog
import com.solratia.common_compose.presentation.component.PrimaryButton
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Overview step of character creation, drawn into a caller's ColumnScope. Dialog and sheet
 * visibility come in as MutableState, so both this screen and its caller can open or close them.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
class OverviewColumnContent(
    private val uiState: MutableState<CreateCharacterUiModel>,
    private val showAlertDialog: MutableState<Boolean>,
    private val onBackClick: () -> Unit,
    private val modifier: Modifier,
    private val showBottomSheet: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val showCustomCharacterDialog: MutableState<Boolean>,
    private val activity: ComponentActivity,
    private val coroutineScope: CoroutineScope,
    private val contentModifier: Modifier,
    private val createCharViewModel: CreateCharacterViewModel,
    private val pendingState: MutableState<Boolean?>,
    private val focusManager: FocusManager,
    private val hashtagViewModel: HashtagViewModel,
    private val onHashtagConfirm: () -> Unit,
    private val onNextStep: () -> Unit,
    private val categoriesState: MutableState<Resource<List<CategoryDomainEntity>>>,
    private val avatarViewModel: AvatarCharViewModel,
    private val exampleDialogueViewModel: ExampleDialogueViewModel,
    private val selectVoiceViewModel: SelectVoiceViewModel,
    private val generateImageViewModel: GenerateImageViewModel,
    private val customCharacterViewModel: CustomCharacterViewModel,
    private val customCharacterState: MutableState<Boolean?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Delegated read inside composition, so any change to uiState recomposes this whole step.
        val state by uiState
        // Creation mode shows the action bar with a quit button. Otherwise a plain bar with a
        // progress bar is shown. Both paths go through QuitCharacterCheck, so the quit alert can
        // stop the user before onBackClick runs.
        if (state.isCreating) {
            CreateCharacterActionTopBar(
                title = stringResource(R.string.createChar_overView_topBar_title),
                quitCreation = remember(uiState, showAlertDialog, onBackClick) {
                    {
                        QuitCharacterCheck(
                            uiState = uiState,
                            showAlertDialog = showAlertDialog,
                            quitCreation = onBackClick,
                        )
                    }
                },
                showQuitButton = true,
                showAction = CreateCharacterOverviewAction(
                    activity = activity,
                    coroutineScope = coroutineScope,
                ),
            )
        } else {
            CreateCharacterTopBar(
                title = stringResource(R.string.createChar_overView_topBar_title),
                onBackClick = remember(uiState, showAlertDialog, onBackClick) {
                    {
                        QuitCharacterCheck(
                            uiState = uiState,
                            showAlertDialog = showAlertDialog,
                            quitCreation = onBackClick,
                        )
                    }
                },
                actions = {
                    OverviewTopBarActions(modifier = contentModifier)
                },
                showProgressBar = true,
            )
        }

        CreateCharUtils.addWidthSpacer(R.dimen.marginTop_createChar_mainItem, Modifier)
        // weight(1f) is only available inside ColumnScope, hence with(scope). The scrolling body
        // takes the leftover height, so the button below stays on screen.
        SpacedColumn(
            modifier = with(scope) { modifier.weight(1f) }
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView),
                )
                .verticalScroll(
                    rememberScrollState(),
                ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBy_createChar_mainItem_item),
            ),
        ) {
            HashtagSheetContent(
                uiState = uiState,
                createCharViewModel = createCharViewModel,
                pendingState = pendingState,
                activity = activity,
                coroutineScope = coroutineScope,
                focusManager = focusManager,
                showBottomSheet = showBottomSheet,
                sheetState = sheetState,
                hashtagViewModel = hashtagViewModel,
                onHashtagConfirm = onHashtagConfirm,
            )
        }
        // Logging is launched and not awaited, so onNextStep runs at once. A slow or failing log
        // call never holds up the step change.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView),
                ),
            text = stringResource(R.string.createChar_nextStep),
            onClick = {
                coroutineScope.launch { OverviewDoneLogger()() }
                onNextStep()
            },
            enabled = state.isValid,
        )

        // The action label gets the selected count and the limit, e.g. 2 selected of 3 allowed.
        // The action is enabled only while canAddCategory holds.
        CreateCharacterBottomSheet(
            title = stringResource(R.string.createChar_overview_bottomSheet_chooseCategory_title),
            isVisible = showBottomSheet.value,
            actionTitle = stringResource(
                R.string.createChar_overview_bottomSheet_chooseCategory_actionButton,
                state.categoriesBottomSheet.size,
                state.maxNumberCategories,
            ),
            isActionEnabled = state.canAddCategory,
            onAction = OverviewDeleteAction(
                createCharViewModel = createCharViewModel,
                showBottomSheet = showBottomSheet,
                coroutineScope = coroutineScope,
                uiState = uiState,
            ),
            onDismissRequest = remember(showBottomSheet) { { showBottomSheet.value = false } },
            sheetState = sheetState,
        ) {
            // Any state other than success, loading or not, shows the spinner at the same minimum
            // height. This keeps the sheet from collapsing while it waits.
            if (categoriesState.value.isSuccess()) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(
                            minHeight = dimensionResource(R.dimen.minHeight_createChar_bottomSheet_chooseCategory_content),
                        ),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.spaceBy_createChar_bottomSheet_chooseCategory_item),
                    ),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.spaceBy_createChar_bottomSheet_chooseCategory_item),
                    ),
                ) {
                    // A success with null data draws an empty row that still keeps its minimum
                    // height. A chip counts as selected when its id is a key in
                    // categoriesBottomSheet, so the ids must match the ones selectCategory stores.
                    categoriesState.value.data?.forEach { category ->
                        CategoryItem(
                            null,
                            category.name,
                            uiState.value.categoryItemEnabled,
                            uiState.value.categoriesBottomSheet.containsKey(category.id),
                            { createCharViewModel.selectCategory(category) },
                        )
                    }
                }
            } else {
                AlignedBox(
                    Modifier.defaultMinSize(
                        minHeight = dimensionResource(R.dimen.minHeight_createChar_bottomSheet_chooseCategory_content),
                    ),
                    Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        // The positive button only closes the alert and leaves creation in progress. The negative
        // button resets every creation view model through ResetCreateCharacterAction, which also
        // gets onBackClick.
        if (showAlertDialog.value) {
            AppAlertDialog(
                title = stringResource(R.string.createChar_overview_alertDialog_title),
                text = stringResource(R.string.createChar_overView_alterDialog_body),
                positiveButtonText = stringResource(R.string.createChar_overView_alterDialog_positive),
                positiveButtonClick = remember(showAlertDialog) {
                    {
                        // The creation state stays as it is, so the user can carry on where they
                        // stopped.
                        showAlertDialog.value = false
                    }
                },
                negativeButtonText = stringResource(R.string.createChar_overView_alterDialog_negative),
                negativeButtonClick = ResetCreateCharacterAction(
                    showBottomSheet = showBottomSheet,
                    createCharViewModel = createCharViewModel,
                    avatarViewModel = avatarViewModel,
                    dialogueViewModel = exampleDialogueViewModel,
                    hashtagViewModel = hashtagViewModel,
                    voiceViewModel = selectVoiceViewModel,
                    generateImageViewModel = generateImageViewModel,
                    onBackClick = onBackClick,
                ),
                onDismissRequest = remember(showAlertDialog) { { showAlertDialog.value = false } },
            )
        }

        // The dialog goes full screen only when the character already has a non-blank
        // customCharacterId. Dismissing and confirming both just hide it, so any save must happen
        // inside the content action.
        if (showCustomCharacterDialog.value) {
            CustomCharacterDialog(
                fullScreenDialog = state.character.customCharacterId.isNotBlank(),
                content = OverviewDeleteAction(
                    uiState = uiState,
                    customCharacterViewModel = customCharacterViewModel,
                    showCustomCharacterDialog = showCustomCharacterDialog,
                    customCharacterState = customCharacterState,
                ),
                onDismissRequest = remember(showCustomCharacterDialog) {
                    { showCustomCharacterDialog.value = false }
                },
                onConfirmation = remember(showCustomCharacterDialog) {
                    { showCustomCharacterDialog.value = false }
                },
            )
        }
    }
}
