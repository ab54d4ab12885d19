/*
 * Draws the overview step of character creation inside a parent column. It shows a top bar picked
 * by isCreating, a weighted scrollable column holding the hashtag content, and a next-step button.
 * Three overlays are composed only while their flags are set: the category bottom sheet, the quit
 * alert and the delete dialog. The caller owns all the MutableState<Boolean> flags; this class
 * reads them and clears them in its small dismiss lambdas, and it hands them to the action classes
 * it builds. invoke needs the caller's ColumnScope because the content column's weight(1f) is only
 * defined there.
 */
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.bottomSheetChooseOption
import com.velneno.character.presentation.createChar.chooseOptionItem
import com.velneno.character.presentation.createChar.createCharacterTopBar
import com.velneno.character.presentation.createChar.deleteCharAlertDialog
import com.velneno.character.presentation.createChar.topBar
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.solratia.character.presentation.createChar.voice.SelectVoiceViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.FilledButton
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
class OverviewColumnContent(
    private val uiState: State<CreateCharacterUiModel>,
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
    private val focusManager: FocusManager,
    private val hashtagViewModel: HashtagViewModel,
    private val onHashtagConfirm: () -> Unit,
    private val onNextStep: () -> Unit,
    private val categoriesState: State<Resource<List<CategoryDomainEntity>>>,
    private val avatarViewModel: AvatarCharViewModel,
    private val exampleDialogueViewModel: ExampleDialogueViewModel,
    private val selectVoiceViewModel: SelectVoiceViewModel,
    private val generateImageViewModel: GenerateImageViewModel,
    private val customCharacterViewModel: CustomCharacterViewModel,
    private val customCharacterState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The delegate reads uiState.value, so this composable recomposes whenever the model
        // changes and picks the bar, the button state and the dialogs afresh.
        val state by uiState
        // Creation mode shows the bar with the guide link. Otherwise the bar carries the delete
        // action. Both paths go through QuitCharacterCheck, so the quit alert can stop the user
        // before onBackClick runs.
        val quitCreation = remember(uiState, showAlertDialog, onBackClick) {
            QuitCharacterCheck(uiState, showAlertDialog, onBackClick)
        }
        if (state.isCreating) {
            // The bar's content is the element at index 1 of what CreateCharacterOverviewAction
            // returns, built from the scope, the activity, onNextStep and the delete dialog flag.
            createCharacterTopBar(
                title = stringResource(R.string.createChar_overView_topBar_title),
                onBackPress = quitCreation,
                showPrivacyGuide = true,
                content = CreateCharacterOverviewAction(
                    coroutineScope,
                    activity,
                    onNextStep,
                    showCustomCharacterDialog,
                )[1],
            )
        } else {
            // While editing, the action slot holds OverviewTopBarAction, sized by contentModifier
            // rather than modifier.
            topBar(
                title = stringResource(R.string.createChar_overView_topBar_title),
                onBackPress = quitCreation,
                content = {
                    OverviewTopBarAction(modifier = contentModifier)
                },
                showPrivacyGuide = true,
            )
        }

        // Fixed gap between the top bar and the content column, taken from a dimension resource.
        CreateCharUtils.addHeightSpacer(R.dimen.marginTop_createChar_mainItem, Modifier)
        // weight(1f) gives this column the height left after the bar, the spacer and the button
        // are measured. Without it the scrolling column could push the next-step button off
        // screen.
        MaxWidthColumn(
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
            // The hashtag content gets the sheet flag and sheetState, so it can be the part that
            // opens the category bottom sheet below.
            HashtagSheetContent(
                uiState = uiState,
                createCharViewModel = createCharViewModel,
                coroutineScope = coroutineScope,
                focusManager = focusManager,
                showBottomSheet = showBottomSheet,
                sheetState = sheetState,
                onHashtagConfirm = onHashtagConfirm,
            )
        }
        // The button stays disabled until state.isValid is true.
        FilledButton(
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
        // The action is enabled once a category is picked; further chips are enabled only while
        // canAddCategory holds.
        if (showBottomSheet.value) {
            // The sheet exists only while showBottomSheet is true; clearing the flag removes it
            // from composition.
            bottomSheetChooseOption(
                title = stringResource(R.string.createChar_overview_bottomSheet_chooseCategory_title),
                titleActionButton = stringResource(
                    R.string.createChar_overview_bottomSheet_chooseCategory_actionButton,
                    state.categoriesBottomSheet.size,
                    state.maxNumberCategories,
                ),
                onClickActionButton = OverviewChooseCategoryAction(
                    createCharViewModel = createCharViewModel,
                    isShowChooseCategoryBottomSheet = showBottomSheet,
                    scope = coroutineScope,
                    createCharacterUiModel = uiState,
                ),
                enabled = state.hasCategoriesBottomSheet,
                bottomSheetState = sheetState,
                isDismissible = true,
                onDismissChooseOption = remember(showBottomSheet) {
                    // Dismissing hands focusManager, the view model, the scope, the flag and
                    // sheetState to HideCategorySheetAction, so closing the sheet goes through
                    // that class rather than just clearing the flag.
                    HideCategorySheetAction(focusManager, createCharViewModel, coroutineScope, showBottomSheet, sheetState)
                },
            ) {
                // Only a successful categoriesState draws chips; any other state shows the spinner
                // at the same minimum height, so the sheet does not change size when the data
                // arrives.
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
                        // A null data list draws no chips and leaves an empty row at its minimum
                        // height.
                        categoriesState.value.data?.forEach { category ->
                            chooseOptionItem(
                                title = category.displayName,
                                enabled = state.canAddCategory,
                                checked = state.categoriesBottomSheet.containsKey(category.id),
                                onClick = { createCharViewModel.selectCategory(category) },
                            )
                        }
                    }
                } else {
                    MaxWidthBox(
                        Modifier.defaultMinSize(
                            minHeight = dimensionResource(R.dimen.minHeight_createChar_bottomSheet_chooseCategory_content),
                        ),
                        Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
        // The positive button only closes the alert and leaves creation in progress. The negative
        // button resets every creation view model through ResetCreateCharacterAction, which also
        // gets onBackClick. Editing asks through the screen's own dialog.
        if (showAlertDialog.value && state.isCreating) {
            // LaunchedEffect(Unit) logs once each time the alert enters composition. Closing and
            // reopening it starts the effect again and logs again.
            LaunchedEffect(Unit) { logQuitModalScreenView() }
            // Both the flag and isCreating must hold, so while editing a set showAlertDialog does
            // not draw this alert.
            PrimaryPositiveButtonAlertDialog(
                title = stringResource(R.string.createChar_overview_alertDialog_title),
                body = stringResource(R.string.createChar_overView_alterDialog_body),
                positiveButtonText = stringResource(R.string.createChar_overView_alterDialog_positive),
                onPositiveButtonClick = remember(showAlertDialog) {
                    {
                        // Clearing the flag removes the alert on the next recomposition and leaves
                        // all creation state as it is.
                        showAlertDialog.value = false
                    }
                },
                negativeButtonText = stringResource(R.string.createChar_overView_alterDialog_negative),
                onNegativeButtonClick = ResetCreateCharacterAction(
                    showBottomSheet = showAlertDialog,
                    createCharacterViewModel = createCharViewModel,
                    avatarCharViewModel = avatarViewModel,
                    exampleDialogueViewModel = exampleDialogueViewModel,
                    hashtagViewModel = hashtagViewModel,
                    selectVoiceViewModel = selectVoiceViewModel,
                    generateImageViewModel = generateImageViewModel,
                    navigateBack = onBackClick,
                ),
                onDismiss = remember(showAlertDialog) { { showAlertDialog.value = false } },
            )
        }

        // Deleting is offered while editing; confirming deletes the character and shows the
        // loader until the result arrives.
        if (showCustomCharacterDialog.value) {
            // state.isSimulink chooses which set of texts the delete dialog shows.
            deleteCharAlertDialog(
                showSimulinkTexts = state.isSimulink,
                onClickPositiveButton = OverviewDeleteAction(
                    createCharacterUiModel = uiState,
                    customCharViewModel = customCharacterViewModel,
                    isShowDialogDeleteCharacter = showCustomCharacterDialog,
                    isShowProgressBar = customCharacterState,
                ),
                onClickNegativeButton = remember(showCustomCharacterDialog) {
                    { showCustomCharacterDialog.value = false }
                },
                onDismiss = remember(showCustomCharacterDialog) {
                    { showCustomCharacterDialog.value = false }
                },
            )
        }
    }
}
