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
import com.velneno.character.presentation.createChar.RemoveCharacterDialog
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogue
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.ListContainer
import com.solratia.common_compose.presentation.ScreenContainer
import com.solratia.common_compose.presentation.clickableNoRipple
import com.solratia.common_compose.presentation.component.ConfirmAlertDialog
import com.solratia.common_compose.presentation.component.LoadingProgressBar
import com.solratia.common_compose.presentation.component.LocalBooleanState
import com.solratia.common_compose.presentation.component.LocalSecondaryBooleanState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavControllerShortcutAction
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.launch

@Composable
fun CustomizationCharacterScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: NavControllerShortcutAction,
    navigateToSelectionVoice: NavControllerShortcutAction,
    navigateToCreateExampleDialogue: NavControllerShortcutAction,
    navigateToSelectAvatar: NavControllerShortcutAction,
    navigateToGenerateImage: NavControllerShortcutAction,
    navigateToPreloadCreateCharacter: (String) -> Unit,
) {
    // These shared flags are reset to false on every composition of this screen, not just the
    // first one.
    LocalBooleanState.current.value = false
    LocalSecondaryBooleanState.current.value = false
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is remembered so the remote config instance is not looked up again on each
    // recomposition.
    val remoteConfig = remember { Firebase.remoteConfig }
    // This cast throws if the screen is hosted outside a ComponentActivity. The activity is the
    // store owner here, so SharedViewModel is shared with every screen in that activity.
    val context = LocalContext.current as ComponentActivity
    val sharedViewModel: SharedViewModel = hiltViewModel(viewModelStoreOwner = context)
    // These view models are scoped to the customization graph's back stack entry, so screens
    // reached from here get the same instances and state.
    val createCharacterViewModel: CreateCharacterViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    val exampleDialogueViewModel: ExampleDialogueViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    val promptState = createCharacterViewModel.prompt.collectAsStateWithLifecycle()
    val customCharacterViewModel: CustomCharacterViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    // This is remembered so recomposition keeps the same modifier instance instead of building a
    // new click handler each time.
    val hideKeyboardModifier = remember {
        Modifier.clickableNoRipple(true) { keyboardController?.hide() }
    }

    /** Store **/
    val isLoadingState = remember { mutableStateOf(false) }
    val openDialogState = remember { mutableStateOf(false) }
    // -1 means no greeting message is selected. The remove dialog only opens while an index is
    // set.
    val anchorPositionForDropDownMenu = remember { mutableStateOf(-1) }
    val scrollState = rememberScrollState()

    //Remove Character: -----------------------------------------------------------------
    val removeCharacterState: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    val removeCharacterModifier = remember {
        Modifier.clickableNoRipple(true) {
            coroutineScope.launch { removeCharacterState.value = true }
        }
    }

    /**Logic**/

    LaunchedEffect(key1 = Unit, block = {
        launch {
            // The collector is started once, when this screen enters composition, and is cancelled
            // when it leaves, so a delete result only reaches this screen while it is shown.
            lifecycleOwner.lifecycle.let { lifecycle ->
                customCharacterViewModel.characterFlow.flowWithLifecycle(lifecycle, Lifecycle.State.DESTROYED)
                    .collect { character ->
                        when {
                            character.isSuccess() -> {
                                CustomToast.makeResourceToast(
                                    context,
                                    R.string.customChar_deleteChar_toastMessage,
                                    true
                                ).show()
                                isLoadingState.value = false
                                sharedViewModel.onCharacterDeleted()
                                // This navigates with the id read from the prompt state when the
                                // success arrives, after the loading bar is hidden and the shared
                                // model has been told of the deletion.
                                navigateToPreloadCreateCharacter(promptState.value.character.id)
                            }
                            // Results that are neither success nor error change nothing, so the
                            // loading bar stays up until a final result arrives.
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

    ScreenContainer(
        modifier = Modifier
            .background(colorResource(id = R.color.bgColor_createChar_parentView), RectangleShape)
            .imePadding()
    ) {
        CustomizationCharacterContent(
            uiModel = promptState.value,
            navigateBack = navigateBack,
            hideKeyboardModifier = hideKeyboardModifier,
            scrollState = scrollState,
            activity = context,
            coroutineScope = coroutineScope,
            removeCharacterModifier = removeCharacterModifier,
            navigateToSelectionVoice = navigateToSelectionVoice,
            createCharacterViewModel = createCharacterViewModel,
            anchorPositionForDropDownMenu = anchorPositionForDropDownMenu,
            openDialogState = openDialogState,
            exampleDialogueViewModel = exampleDialogueViewModel,
            navigateToCreateExampleDialogue = navigateToCreateExampleDialogue,
            remoteConfig = remoteConfig,
            navigateToGenerateImage = navigateToGenerateImage,
            navigateToSelectAvatar = navigateToSelectAvatar,
        )
    }

    if (removeCharacterState.value) {
        // The first argument is true only when the character has a non-blank name.
        RemoveCharacterDialog(
            promptState.value.character.name.isNotBlank(),
            {
                // This closes the dialog, shows the loading bar, then starts the deletion. Only
                // the characterFlow collector hides the bar again.
                removeCharacterState.value = false
                isLoadingState.value = true
                customCharacterViewModel.deleteCharacter(promptState.value.character.id)
            },
            { removeCharacterState.value = false },
            { removeCharacterState.value = false },
        )
    }

    // The greeting message dialog only shows while a message position is selected
    if (openDialogState.value && anchorPositionForDropDownMenu.value != -1) {
        ConfirmAlertDialog(
            stringResource(id = R.string.createChar_customizationChar_alterDialogue_removeGreetingMessage_title),
            stringResource(id = R.string.createChar_customizationChar_alterDialogue_removeGreetingMessage_body),
            stringResource(id = R.string.createChar_customizationChar_alterDialogue_positive),
            {
                // The selected index must be passed before it is reset to -1. Reversing these
                // lines would remove position -1.
                createCharacterViewModel.removeGreetingMessage(anchorPositionForDropDownMenu.value)
                anchorPositionForDropDownMenu.value = -1
                openDialogState.value = false
            },
            stringResource(id = R.string.all_cancel),
            {
                // Cancel and dismiss reset the same two values, so no selection is left behind
                // after the dialog closes.
                anchorPositionForDropDownMenu.value = -1
                openDialogState.value = false
            },
            {
                openDialogState.value = false
                anchorPositionForDropDownMenu.value = -1
            },
        )
    }

    // This is drawn last so the progress bar sits above the content and the dialogs.
    if (isLoadingState.value) {
        LoadingProgressBar()
    }
}

@Composable
fun ExampleDialogueComponent(
    modifier: Modifier,
    exampleDialogues: PersistentList<ExampleDialogue>,
    onClickAddMoreExampleDialogue: () -> Unit,
    middleSpaceDp: Int,
    alwaysMiddleSpaceDp: Boolean,
    onClickExampleDialogItem: (ExampleDialogueUiModel) -> Unit,
) {
    ListContainer(
        modifier,
        Arrangement.spacedBy(
            dimensionResource(id = R.dimen.spaceBy_createChar_customizationChar_inputScenario_listItem)
        ),
    ) {
        // The alwaysMiddleSpaceDp flag is passed through as alwaysShowMiddleSpace. Despite its
        // name, it is a Boolean, not a size.
        ResponsePromptDesign(
            responseModels = exampleDialogues,
            onClickAddMoreExampleDialogue = onClickAddMoreExampleDialogue,
            alwaysShowMiddleSpace = alwaysMiddleSpaceDp,
            middleSpaceDp = middleSpaceDp,
            onClickExampleDialogItem = onClickExampleDialogItem,
        )
    }
}
