package com.solratia.character.presentation.createChar.overview

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.solratia.character.presentation.createChar.voice.SelectVoiceViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.ShortHandLazyColumn
import com.solratia.common_compose.presentation.component.LocalBottomNavBar
import com.solratia.common_compose.presentation.component.LocalVisiblePersonalModeBar
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.withShortHandTouch
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun CreateCharacterOverviewScreen(
    characterAction: CreateCharacterUiModel.Companion.CharacterAction,
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit,
    navigateToCustomTag: () -> Unit,
    navigateToCustomizeChar: () -> Unit,
    navigateToPreloadCreateCharacter: (String?) -> Unit,
) {
    // These are written on every recomposition, so the bottom nav bar and personal-mode bar stay
    // hidden for as long as this screen is composed.
    LocalBottomNavBar.current.value = false
    LocalVisiblePersonalModeBar.current.value = false

    // The cast assumes the composition is hosted directly by a ComponentActivity. Any other
    // context type here throws ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    val focusManager = LocalFocusManager.current
    val lifecycle = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // This is scoped to the activity, so the triggerRefresh() call after a delete reaches every
    // screen sharing that activity's instance.
    val sharedViewModel = hiltViewModel<SharedViewModel>(activity)
    // These are scoped to the custom-character graph's back stack entry, so the screens inside
    // that graph share one instance of each and its state outlives this screen.
    val customCharViewModel = hiltViewModel<CustomCharacterViewModel>(customCharGraphBackStackEntry)
    val viewModel = hiltViewModel<CreateCharacterViewModel>(customCharGraphBackStackEntry)
    val avatarCharViewModel = hiltViewModel<AvatarCharViewModel>(customCharGraphBackStackEntry)
    val exampleDialogueViewModel = hiltViewModel<ExampleDialogueViewModel>(customCharGraphBackStackEntry)
    val hashtagViewModel = hiltViewModel<HashtagViewModel>(customCharGraphBackStackEntry)
    val selectVoiceViewModel = hiltViewModel<SelectVoiceViewModel>(customCharGraphBackStackEntry)
    val generateImageViewModel = hiltViewModel<GenerateImageViewModel>(customCharGraphBackStackEntry)

    val hashtagUiModel by hashtagViewModel.uiState.collectAsStateWithLifecycle()
    val uiModel by viewModel.uiModel.collectAsStateWithLifecycle()
    val categories by viewModel.categoriesFlow.collectAsStateWithLifecycle()
    val detailState by viewModel.detail.collectAsStateWithLifecycle()
    // It is remembered so the same modifier instance survives recomposition. A tap on the text
    // container hides the soft keyboard.
    val textContainerModifier =
        remember { Modifier.withShortHandTouch(isRequestFocus = true) { keyboardController?.hide() } }

    val showLoading = remember {
        mutableStateOf(false)
    }
    // With skipPartiallyExpanded set, the delete sheet opens fully expanded with no half-height
    // stop.
    val modalBottomSheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val showBottomSheet = remember {
        mutableStateOf(false)
    }
    val showWarningBottomSheet = remember {
        mutableStateOf(false)
    }

    val isNeedReloadChat = rememberSaveable { mutableStateOf(true) }
    // The hashtag state also carries the delete result. flowWithLifecycle collects only while the
    // lifecycle is at least STARTED. A state that is neither success nor failure changes nothing
    // here.
    LaunchedEffect(Unit) {
        launch {
            hashtagViewModel.uiState
                .flowWithLifecycle(lifecycle.lifecycle)
                .collect { data ->
                    when {
                        // On success the loader is hidden and shared screens are refreshed before
                        // navigating away.
                        data.isSuccess -> {
                            CustomToast.makeResourceToast(
                                activity,
                                R.string.customChar_deleteChar_toastMessage, true
                            ).show()
                            showLoading.value = false
                            sharedViewModel.triggerRefresh()
                            // uiModel is read when the success arrives, not when the effect
                            // starts. The introduction may be null, and it is passed on as is.
                            val introduction = uiModel.character.introduction

                            navigateToPreloadCreateCharacter.invoke(introduction)
                        }
                        data.isFailure -> {
                            CustomToast.makeResourceToast(
                                activity, R.string.customChar_deleteChar_toastMessage_deletedFail, true
                            ).show()
                            showLoading.value = false
                        }
                    }
                }
        }
    }

    // This only applies in UPDATE mode: the loader stays up while the detail is neither success
    // nor failure. In other modes this effect leaves the loader alone.
    LaunchedEffect(detailState, uiModel.characterAction) {
        if (uiModel.characterAction == CreateCharacterUiModel.Companion.CharacterAction.UPDATE) {
            showLoading.value = !detailState.isSuccess && !detailState.isFailure
        }
    }

    val showPopup = remember {
        mutableStateOf(false)
    }
    val popupDismissModifier = remember {
        Modifier.withShortHandTouch(isRequestFocus = true) {
            coroutineScope.launch { showPopup.value = false }
        }
    }
    LaunchedEffect(showBottomSheet.value) {}
    // System back is intercepted only when there are unsaved changes. It then opens the discard
    // dialog instead of leaving. Without changes, back falls through to normal navigation.
    val showDiscardDialog = uiModel.hasChanges
    BackHandler(showDiscardDialog) {
        showBottomSheet.value = true
    }
    ShortHandLazyColumn(
        modifier = Modifier
            .background(colorResource(R.color.bgColor_createChar_parentView))
            .safeDrawingPadding()
    ) {
        // Edit-form content is used only in UPDATE mode. A null name, description or detail is
        // shown as an empty string.
        CreateCharOverviewSceen(
            isEditFormContent = uiModel.characterAction == CreateCharacterUiModel.Companion.CharacterAction.UPDATE,
            isEditChangeValueChar = uiModel.hasChanges,
            toolbarTitle = activity.getString(R.string.overviewChar_Header_custom_char),
            name = uiModel.character.name ?: "",
            description = uiModel.character.description ?: "",
            detail = uiModel.character.detail ?: "",
            modifier4SectionHeader = remember { Modifier.padding(8.dp) },
            onRightNav = {
                if (uiModel.hasChanges == true) {
                    // This follows the same rule as the BackHandler above: unsaved changes must be
                    // confirmed before leaving.
                    showBottomSheet.value = true
                } else {
                    navigateBack()
                }
            },
            onAvatarAction = navigateToCustomizeChar,
            onNavBack = navigateBack,
            onAddExampleDialogue = navigateToCustomTag,
            onDeleteAction = {
                focusManager.clearFocus()
                coroutineScope.launch {
                    // Focus is cleared first so the keyboard is not left over the sheet. The sheet
                    // itself is composed only once showWarningBottomSheet is true.
                    modalBottomSheetState.show()
                }
                showWarningBottomSheet.value = true

            },
            onHome = { navigateBack() },
            onRemoveExampleDialogue = {
                viewModel.removeDialogues(it)
            },
            nameFormContent = uiModel.character.name,
            descriptionFormContent = uiModel.character.description,
            detailFormContent = uiModel.character.detail,
            exampleDialoguesContent = activity.getString(
                R.string.overviewChar_Char_ExampleDialogs_title,
                uiModel.character.dialogues.size
            ),
            hashImageTag = activity.getString(
                R.string.overviewChar_Tags_title,
                uiModel.character.tagIdForUser.size
            ),
            onAddToChat = {
                customCharViewModel.setReloadChatRoom(uiModel.characterId)
                customCharViewModel.updateAmountOnboardVoice()
                selectVoiceViewModel.refreshCacheAndToken()
                generateImageViewModel.getCharacterIntroduce()
            },
            onDeleteCharAction = {
                coroutineScope.launch {
                    // The loader is turned off again by the hashtag state collector when the
                    // delete succeeds or fails. A null characterId is sent as an empty string.
                    showLoading.value = true
                }
                hashtagViewModel.deleteCharacter(uiModel.characterId ?: "")
            },
            onRemoveTag = viewModel::removeTag,
            chipTags = uiModel.character.tagIdForUser
        )

        if (showBottomSheet.value) {
            // Dismissing by tapping outside or pressing back keeps editing, just like the second
            // button.
            BasicAlertDialog(onDismissRequest = { showBottomSheet.value = false }) {
                Surface(
                    modifier =
                    Modifier
                        .width(300.dp)
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, colorResource(R.color.bgChip_custom_char_color))
                ) {
                    Column(
                        modifier = Modifier.padding(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            modifier = Modifier
                                .size(56.dp)
                                .padding(8.dp),
                            painter = painterResource(R.drawable.shirt_icon),
                            contentDescription = null
                        )
                        Text(
                            text = "Edit character",
                            color = colorResource(R.color.title_popup_app),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Text(
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
                            text = activity.getString(R.string.createChar_personalizationPage_discardChangesMessage),
                            color = colorResource(R.color.text_popup_app),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround
                        ) {
                            // Discard closes the dialog and navigates back without saving
                            // anything.
                            Button(
                                modifier = Modifier.weight(1f),
                                colors = ButtonColors(
                                    containerColor = colorResource(R.color.bgChip_custom_char_color),
                                    disabledContentColor = colorResource(R.color.fg_btn_disable_color),
                                    disabledContainerColor = colorResource(R.color.bg_btn_disable_color),
                                    contentColor = colorResource(R.color.bgColor_button_main),
                                ),
                                onClick = {
                                    showBottomSheet.value = false
                                    navigateBack()
                                }) {
                                Text(
                                    text = activity.getString(R.string.createChar_personalizationPage_discardChangesAction),
                                    color = colorResource(R.color.agreeWith_toc_color),
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            Spacer(modifier = Modifier.width(2.dp))
                            Button(
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    showBottomSheet.value = false
                                }) {
                                Text(
                                    text = activity.getString(R.string.createChar_personalizationPage_keepEditingAction),
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }
            }
        }
        if (showWarningBottomSheet.value) {
            // The sheet is composed only while showWarningBottomSheet is true. Its
            // onDismissRequest clears the flag, which removes it again.
            ModalBottomSheet(
                modifier = Modifier.fillMaxHeight(),
                sheetState = modalBottomSheetState,
                windowInsets = WindowInsets(0, 0, 0, 0),
                containerColor = colorResource(R.color.bgModalBottomSheet_custom_char_delete_color),
                onDismissRequest = {
                    showWarningBottomSheet.value = false
                },
            ) {
                ModalBottomSheetCustomDeleteChar()
            }
        }
    }

    // The loader is drawn after the list so it sits on top of it.
    if (showLoading.value) {
        ProgressBar()
    }
}
