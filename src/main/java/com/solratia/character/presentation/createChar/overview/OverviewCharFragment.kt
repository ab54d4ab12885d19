/*
 * Composes the overview step of a character create-or-edit wizard and wires it to a group of view
 * models. Each wizard view model is fetched with the nav-graph back stack entry as its owner, and
 * SharedViewModel is fetched with the activity as its owner. The instances are passed both to a
 * one-time init call and to OverviewColumnContent, which draws the step. The loading, quit-dialog,
 * delete-dialog and category-sheet flags are created here and passed by reference, so the callees
 * can open or close them too. In edit mode this screen also draws the discard-changes dialog and
 * drives the loader from the character's detail state.
 */
package com.solratia.character.presentation.createChar.overview

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.solratia.character.presentation.createChar.voice.SelectVoiceViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel

/**
 * characterAction goes only to the init call. The navigation lambdas are called only from click
 * callbacks or are handed on, so this composable never navigates during composition itself.
 */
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
    // These are written on every recomposition, so the bottom nav bar and ad banner stay
    // hidden for as long as this screen is composed.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false

    // The cast throws ClassCastException if the composition is hosted by a context that is not a
    // ComponentActivity. The activity serves as view model owner and string source, and is passed
    // down.
    val activity = LocalContext.current as ComponentActivity
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // This is scoped to the activity, so the reset after a delete reaches every screen sharing
    // that activity's instance.
    val sharedViewModel = hiltViewModel<SharedViewModel>(activity)
    // Every view model from here down is owned by the custom-character graph entry. Any screen
    // that asks for the same type with that entry gets the same instance, so state carries across
    // the wizard's steps.
    val customCharViewModel = hiltViewModel<CustomCharacterViewModel>(customCharGraphBackStackEntry)
    val viewModel = hiltViewModel<CreateCharacterViewModel>(customCharGraphBackStackEntry)
    val avatarCharViewModel = hiltViewModel<AvatarCharViewModel>(customCharGraphBackStackEntry)
    val exampleDialogueViewModel = hiltViewModel<ExampleDialogueViewModel>(customCharGraphBackStackEntry)
    val hashtagViewModel = hiltViewModel<HashtagViewModel>(customCharGraphBackStackEntry)
    val selectVoiceViewModel = hiltViewModel<SelectVoiceViewModel>(customCharGraphBackStackEntry)
    val generateImageViewModel = hiltViewModel<GenerateImageViewModel>(customCharGraphBackStackEntry)

    // Kept as a State object rather than delegated, so the init call and the overview content can
    // read the latest .value themselves long after this composition pass.
    val uiModel = viewModel.uiModel.collectAsStateWithLifecycle()
    val categories = viewModel.categoriesFlow.collectAsStateWithLifecycle()
    // Delegated, so reading detailState here subscribes this composable and restarts the effect
    // keyed on it below.
    val detailState by viewModel.detail.collectAsStateWithLifecycle()
    // Remembered so one modifier instance is reused across recompositions. Its lambda keeps the
    // keyboard controller from the first composition, and tapping the text area hides the soft
    // keyboard.
    val textContainerModifier =
        remember { Modifier.noRippleClickable(true) { keyboardController?.hide() } }

    // True until the wizard has been set up for this action; saved, so coming back to the step
    // keeps the user's edits.
    val shouldClearModel = rememberSaveable { mutableStateOf(true) }
    // One flag serves several writers: the detail effect below, the init call (as deletingState)
    // and the overview content (as customCharacterState). Like the dialog flags, it is not saved
    // and resets to false when the state is recreated.
    val showLoading = remember { mutableStateOf(false) }
    val showQuitDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Passed down as contentModifier; a tap on whatever carries it opens the delete dialog by
    // flipping showDeleteDialog.
    val deleteModifier = remember { Modifier.noRippleClickable(true) { showDeleteDialog.value = true } }
    // With skipPartiallyExpanded set, the category sheet opens fully expanded with no half-height
    // stop.
    val categorySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showCategorySheet = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time this screen enters composition and is cancelled if
    // the screen leaves before it finishes. Recompositions do not rerun it.
    LaunchedEffect(Unit) {
        overviewScreenInit(
            createCharacterViewModel = viewModel,
            activity = activity,
            shouldClearModel = shouldClearModel,
            avatarViewModel = avatarCharViewModel,
            exampleDialogueViewModel = exampleDialogueViewModel,
            hashtagViewModel = hashtagViewModel,
            selectVoiceViewModel = selectVoiceViewModel,
            characterAction = characterAction,
            lifecycleOwner = lifecycleOwner,
            customCharacterViewModel = customCharViewModel,
            deletingState = showLoading,
            sharedViewModel = sharedViewModel,
            onDeleted = navigateToPreloadCreateCharacter,
            uiState = uiModel,
        )
    }

    // While editing, the loader stays up until the character has loaded.
    LaunchedEffect(detailState) {
        // When creating, this effect leaves showLoading untouched, so only the other writers
        // control the loader in that mode.
        if (!uiModel.value.isCreating) {
            showLoading.value = detailState.isLoading()
        }
    }

    // The handler is enabled only while hasChanges is true; otherwise back presses fall through to
    // the next handler, such as navigation. When enabled, back never navigates directly; it only
    // opens the quit dialog.
    BackHandler(uiModel.value.hasChanges) {
        showQuitDialog.value = true
    }
    MaxSizeColumn(
        modifier = Modifier
            .background(colorResource(R.color.bgColor_createChar_parentView))
            .safeDrawingPadding()
    ) {
        // OverviewColumnContent returns a lambda that is invoked right away with this column's
        // receiver, so its content is laid out inside MaxSizeColumn, above the dialog below.
        OverviewColumnContent(
            uiState = uiModel,
            showAlertDialog = showQuitDialog,
            onBackClick = navigateBack,
            modifier = textContainerModifier,
            showBottomSheet = showCategorySheet,
            sheetState = categorySheetState,
            showCustomCharacterDialog = showDeleteDialog,
            activity = activity,
            coroutineScope = coroutineScope,
            contentModifier = deleteModifier,
            createCharViewModel = viewModel,
            focusManager = focusManager,
            hashtagViewModel = hashtagViewModel,
            onHashtagConfirm = {
                // The hashtag screen starts from the character's current hashtags.
                hashtagViewModel.setDataClick(uiModel.value.hashTags, "")
                navigateToCustomTag()
            },
            onNextStep = navigateToCustomizeChar,
            categoriesState = categories,
            avatarViewModel = avatarCharViewModel,
            exampleDialogueViewModel = exampleDialogueViewModel,
            selectVoiceViewModel = selectVoiceViewModel,
            generateImageViewModel = generateImageViewModel,
            customCharacterViewModel = customCharViewModel,
            customCharacterState = showLoading,
        )(this)

        // While editing, leaving with unsaved changes asks through this dialog; creating uses the
        // overview's own quit dialog.
        if (!uiModel.value.isCreating) {
            // The dialog stays composed only while the flag is true. It can be set by the back
            // handler above or by the overview content, which gets the same flag as
            // showAlertDialog.
            if (showQuitDialog.value) {
                // Tapping outside or pressing back while the dialog is shown only clears the flag;
                // the screen stays where it is.
                BasicAlertDialog(onDismissRequest = { showQuitDialog.value = false }) {
                    // A fixed width of 300 dp with height wrapping the content; the border uses
                    // the same chip colour as the discard button's background.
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
                            // Both buttons take weight 1f, so they split the row equally, apart
                            // from the 2 dp spacer.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceAround
                            ) {
                                // Discard clears the dialog flag first and then calls
                                // navigateBack, so the dialog is not left requested if the screen
                                // stays composed during the transition.
                                Button(
                                    modifier = Modifier.weight(1f),
                                    colors = ButtonColors(
                                        containerColor = colorResource(R.color.bgChip_custom_char_color),
                                        disabledContentColor = colorResource(R.color.fg_btn_disable_color),
                                        disabledContainerColor = colorResource(R.color.bg_btn_disable_color),
                                        contentColor = colorResource(R.color.bgColor_button_main),
                                    ),
                                    onClick = {
                                        showQuitDialog.value = false
                                        navigateBack()
                                    }) {
                                    Text(
                                        text = activity.getString(R.string.createChar_personalizationPage_discardChangesAction),
                                        color = colorResource(R.color.agreeWith_toc_color),
                                        fontWeight = FontWeight.Bold,
                                    )
                                }
                                Spacer(modifier = Modifier.width(2.dp))
                                // Keep editing uses the theme's default button colours and only
                                // closes the dialog; the unsaved edits in the view models stay as
                                // they are.
                                Button(
                                    modifier = Modifier.weight(1f),
                                    onClick = {
                                        showQuitDialog.value = false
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
        }
    }

    // The loader is drawn after the content so it sits on top of it.
    if (showLoading.value) {
        // Drawn as a sibling of MaxSizeColumn, not a child, so it is not inside the column's
        // background or safe-drawing padding. It shows for any writer of showLoading, including
        // the delete flow given to the init call.
        ProgressBar()
    }
}
