/*
 * Builds the character customization screen of the create-character flow and a spaced list of
 * example dialogues. The screen passes view models scoped to the custom-character graph, plus
 * local Compose state, into CustomizationMainContent. That local state drives three overlays: a
 * delete-character confirmation, a remove-greeting-message confirmation tied to a selected message
 * position, and a progress indicator. Deleting happens in two stages: confirming starts the delete
 * and shows progress, then a lifecycle-aware collector of the delete result hides progress, shows
 * a toast and, on success, tells the shared view model and navigates away.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.deleteCharAlertDialog
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavControllerShortcutAction
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.launch

/**
 * Apart from navigateToPreloadCreateCharacter, which takes a character id, each navigation
 * callback is handed to the content as a click action. Back navigation, voice selection, example
 * dialogue, avatar and image generation all go through these callbacks.
 */
@Composable
fun CustomizationCharacterScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: NavControllerShortcutAction,
    navigateToSelectionVoice: NavControllerShortcutAction,
    navigateToCreateExampleDialogue: NavControllerShortcutAction,
    navigateToSelectAvatar: NavControllerShortcutAction,
    navigateToGenerateImage: NavControllerShortcutAction,
    navigateToPreloadCreateCharacter: (String?) -> Unit,
) {
    // These run during every composition, so the bottom bar and ad banner stay hidden for as long
    // as this screen is shown.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val remoteConfig = remember { Firebase.remoteConfig }
    // The context is cast so the activity can act both as the view model store owner for
    // SharedViewModel and as the activity handed to the content.
    val context = LocalContext.current as ComponentActivity
    val sharedViewModel: SharedViewModel = hiltViewModel(viewModelStoreOwner = context)
    // These view models are scoped to the graph's back-stack entry, so every screen in that graph
    // that asks the same way gets the same instance and shares its state.
    val createCharacterViewModel: CreateCharacterViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    val exampleDialogueViewModel: ExampleDialogueViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    val promptState = createCharacterViewModel.uiModel.collectAsStateWithLifecycle()
    val customCharacterViewModel: CustomCharacterViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    // Remembered so the same modifier instance survives recomposition; tapping the wrapped area
    // hides the soft keyboard.
    val hideKeyboardModifier = remember {
        Modifier.noRippleClickable(true) { keyboardController?.hide() }
    }

    /** Store **/
    val isLoadingState = remember { mutableStateOf(false) }
    val openDialogState = remember { mutableStateOf(false) }
    // Holds the position of the selected greeting message, with -1 meaning none is selected. Each
    // action of the remove-greeting dialog sets it back to -1.
    val anchorPositionForDropDownMenu = remember { mutableStateOf(-1) }
    val scrollState = rememberScrollState()

    //Remove Character: -----------------------------------------------------------------
    val removeCharacterState: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // Tapping the element that carries this modifier raises the flag that shows the
    // delete-character confirmation below.
    val removeCharacterModifier = remember {
        Modifier.noRippleClickable(true) {
            coroutineScope.launch { removeCharacterState.value = true }
        }
    }

    /**Logic**/

    LaunchedEffect(key1 = Unit, block = {
        launch {
            // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and
            // resubscribes when it returns. Because the effect key is Unit, this collector is set
            // up only once per entry into composition.
            lifecycleOwner.lifecycle.let { lifecycle ->
                customCharacterViewModel.characterFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect { character ->
                        when {
                            // Only success and error are handled; any other state of the delete
                            // result leaves the screen unchanged, and the progress bar keeps
                            // showing.
                            character.isSuccess() -> {
                                CustomToast.makeResourceToast(
                                    context,
                                    R.string.customChar_deleteChar_toastMessage,
                                    true
                                ).show()
                                isLoadingState.value = false
                                // The shared view model is scoped to the activity, so other
                                // screens can react to the deletion.
                                sharedViewModel.onCharacterDeleted()
                                // The id is read from the current prompt state at the moment
                                // success arrives, not captured when the delete started.
                                navigateToPreloadCreateCharacter(promptState.value.character.id)
                            }
                            // On failure the user stays on this screen with the character still
                            // editable and only the loading state cleared.
                            character.isError() -> {
                                CustomToast.makeResourceToast(
                                    context,
                                    R.string.customChar_deleteChar_toastMessage_deletedFail,
                                    true
                                ).show()
                                isLoadingState.value = false
                            }
                        }
                    }
            }
        }
    })
    //------------------------------------------------------------------------------------------------------

    MaxSizeColumn(
        modifier = Modifier
            .background(colorResource(id = R.color.bgColor_createChar_parentView), RectangleShape)
            .imePadding()
    ) {
        CustomizationMainContent(
            uiState = promptState,
            onBackClick = navigateBack,
            scrollModifier = hideKeyboardModifier,
            scrollState = scrollState,
            activity = context,
            scope = coroutineScope,
            topBarModifier = removeCharacterModifier,
            onVoiceClick = navigateToSelectionVoice,
            viewModel = createCharacterViewModel,
            pageState = anchorPositionForDropDownMenu,
            dialogueState = openDialogState,
            exampleDialogueViewModel = exampleDialogueViewModel,
            onExampleAction = navigateToCreateExampleDialogue,
            remoteConfig = remoteConfig,
            onNextStep = navigateToGenerateImage,
            onFinish = navigateToSelectAvatar,
        )
    }

    // The three lambdas are the confirm, cancel and dismiss actions. Only confirm starts a delete,
    // and its result arrives through the characterFlow collector above.
    if (removeCharacterState.value) {
        // A simulink character gets the simulink texts.
        deleteCharAlertDialog(
            promptState.value.isSimulink,
            {
                // The dialog is closed before the progress bar is raised, so the two overlays are
                // never shown together.
                removeCharacterState.value = false
                isLoadingState.value = true
                // Deletes the character whose id is currently held in the prompt state.
                customCharacterViewModel.deleteCharacter(promptState.value.character.id)
            },
            { removeCharacterState.value = false },
            { removeCharacterState.value = false },
        )
    }

    // The greeting message dialog only shows while a message position is selected
    if (openDialogState.value && anchorPositionForDropDownMenu.value != -1) {
        // The positive action removes the greeting at the selected position. Cancel and dismiss
        // only reset the selection to -1 and close the dialog.
        RedStatusPositiveButtonAlertDialog(
            stringResource(id = R.string.createChar_customizationChar_alterDialogue_removeGreetingMessage_title),
            stringResource(id = R.string.createChar_customizationChar_alterDialogue_removeGreetingMessage_body),
            stringResource(id = R.string.createChar_customizationChar_alterDialogue_positive),
            {
                // The position is read before it is reset. Swapping these two lines would pass -1
                // to removeGreetingMessage.
                createCharacterViewModel.removeGreetingMessage(anchorPositionForDropDownMenu.value)
                anchorPositionForDropDownMenu.value = -1
                openDialogState.value = false
            },
            stringResource(id = R.string.all_cancel),
            {
                anchorPositionForDropDownMenu.value = -1
                openDialogState.value = false
            },
            {
                openDialogState.value = false
                anchorPositionForDropDownMenu.value = -1
            },
        )
    }

    // Drawn after the content and dialogs, so the progress bar sits on top of them while a delete
    // is pending.
    if (isLoadingState.value) {
        ProgressBar()
    }
}

/**
 * Lays out example dialogue rows in a full-width column with resource-defined spacing between
 * items. ExampleDialogueComponentContent returns content that is invoked with this column as its
 * receiver.
 */
@Composable
fun ExampleDialogueComponent(
    modifier: Modifier,
    exampleDialogues: PersistentList<ExampleDialogueUiModel>,
    onClickAddMoreExampleDialogue: () -> Unit,
    middleSpaceDp: Int,
    alwaysMiddleSpaceDp: Boolean,
    onClickExampleDialogItem: (Int, ExampleDialogueUiModel) -> Unit,
) {
    MaxWidthColumn(
        modifier,
        Arrangement.spacedBy(
            dimensionResource(id = R.dimen.spaceBy_createChar_customizationChar_inputScenario_listItem)
        ),
    ) {
        // alwaysMiddleSpaceDp enables every row; otherwise the first middleSpaceDp rows, the ones
        // already saved with the character, are disabled.
        ExampleDialogueComponentContent(
            exampleDialogues = exampleDialogues,
            onAddExampleDialogue = onClickAddMoreExampleDialogue,
            allItemsEnabled = alwaysMiddleSpaceDp,
            enabledCount = middleSpaceDp,
            onClickItem = onClickExampleDialogItem,
        )(this)
    }
}
