/*
 * Builds the create-or-edit screen for a user persona in Compose, plus helper composables for the
 * gender chips and an overlay for typing a custom gender. FormUserPersonaScreen reads every field
 * from the FormPersonaViewModel's ui state and sends each edit back through callback objects. The
 * ViewModel therefore owns the form data, while the screen keeps only local UI flags: loading, the
 * quit-without-saving dialog and the custom-gender overlay. The top bar's submit action receives
 * the loading flag, and LaunchedEffect blocks watch the create and update result flows and pass
 * finished results to handlers that show a toast and can leave the screen. GenderItem draws one
 * rounded, selectable chip, and OptionGenderItem fills it with a text label.
 */
package com.velneno.account.presentation.userPersona

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.component.FormTextField
import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.VelneNoTopBar
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.solratia.common_compose.presentation.MaxSizeBox
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Overlay with a focused text field for entering a custom gender.
 */
@Composable
fun CustomGenderTextField(
    formPersonaUiModel: FormPersonaUiModel,
    onDismiss: () -> Unit,
    onChangeTextField: (TextFieldValue) -> Unit,
    onSubmited: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same requester is both attached to the field and asked for focus by the
    // effect below.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once, when the overlay enters composition, and typing
    // can start without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Fills the screen with a tinted background and pins the field to the bottom centre. Within
    // this composable, onDismiss is only called after a submit, so taps on the background do not
    // close it.
    MaxSizeBox(
        Modifier
            .background(colorResource(id = R.color.bgColor_formPersona_customGender_overlay), RectangleShape),
        Alignment.BottomCenter
    ) {
        // The value comes from the ViewModel's customGender, so each keystroke makes a round trip:
        // onValueChange hands the new TextFieldValue to the caller, and the field shows it after
        // the ui state recomposes.
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth(1f)
                .focusRequester(focusRequester),
            value = formPersonaUiModel.customGender,
            textStyle = TextStyle(
                fontSize = textSizeResource(id = R.dimen.textSize_formPersona_optionGender_item),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.textColor_formPersona_optionGender_customGenderTextItem)
            ),
            cursorBrush = SolidColor(colorResource(id = R.color.cursor_compose)),
            onValueChange = {
                onChangeTextField(it)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(
                onSend = {
                    if (formPersonaUiModel.customGender.text.isBlank()) {
                        // isBlank also refuses whitespace-only input such as two spaces. The toast
                        // appears and the overlay stays open with the text untouched.
                        Toast.makeText(
                            context,
                            context.getString(R.string.formPersona_customGenderTextField_invalid),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // onSubmited runs before the delayed onDismiss, and the caller's onDismiss
                        // empties customGender. The submit is therefore handled while the typed
                        // text is still held in the state.
                        onSubmited.invoke()
                        // Close the overlay shortly after submitting
                        coroutineScope.launch {
                            delay(100L)
                            onDismiss()
                        }
                    }
                }
            )
        )
    }
}

/**
 * The opt-in is needed for FlowRow. The caller's back stack entry scopes the ViewModel, and
 * navigateBack is called when the user discards changes and, through the result handlers, after a
 * finished save.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FormUserPersonaScreen(
    accountGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit
) {
    // Outlives recompositions, so FormSubmitAction can launch work that is not cancelled when the
    // screen recomposes.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val softKeyboardController = LocalSoftwareKeyboardController.current
    // Both flags are written on each composition of this screen, hiding the shared bottom bar and
    // ad banner while it shows. This file never sets them back to true.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // Remembered without keys, so it is built once. A tap anywhere on the scrolling form hides the
    // soft keyboard, while focus itself is left as it is.
    val clearFocusModifier = remember {
        Modifier.pointerInput(Unit) {
            detectTapGestures {
                softKeyboardController?.hide()
            }
        }
    }
    // Shown from a submit until its create or update result arrives.
    val isLoading = remember { mutableStateOf(false) }
    // Raised by back presses only while hasChanges is true, and lowered by every button and
    // dismissal of the dialog.
    val openAlertDialog = remember { mutableStateOf(false) }
    // True while the custom gender overlay shows. It is handed to the gender row as a MutableState
    // and cleared by the overlay's onDismiss.
    val showCustomGenderDialog = remember { mutableStateOf(false) }
    // Scoped to the account graph's back stack entry, so this ViewModel and its form state outlive
    // this screen while that entry stays on the stack; the list screen fills it before opening.
    val formPersonaViewModel: FormPersonaViewModel = hiltViewModel(accountGraphBackStackEntry)
    // The State object itself, not its value, goes to the row helpers and FormSubmitAction, so
    // they read the form as it is when they run rather than a snapshot from this composition.
    val formState = formPersonaViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val formPersonaUiModel by formState
    val createResult = formPersonaViewModel.createResultFlow.collectAsStateWithLifecycle()
    val updateResult = formPersonaViewModel.updateResultFlow.collectAsStateWithLifecycle()
    // Oversized images are refused with a toast; an accepted one marks the avatar changed.
    val pickVisualImageMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = AvatarUriCallback(context, formPersonaViewModel)
    )

    // The positive button only closes the dialog and keeps the user editing. The negative button
    // discards the changes and navigates back. Dismissing the dialog behaves like the positive
    // button.
    if (openAlertDialog.value) {
        PrimaryPositiveButtonAlertDialog(
            title = stringResource(id = R.string.formPersona_confirmQuitWithoutSaveDialog_title),
            body = stringResource(id = R.string.formPersona_confirmQuitWithoutSaveDialog_body),
            positiveButtonText = stringResource(R.string.formPersona_confirmQuitWithoutSaveDialog_positiveButton),
            onPositiveButtonClick = {
                openAlertDialog.value = false
            },
            negativeButtonText = stringResource(R.string.formPersona_confirmQuitWithoutSaveDialog_negativeButton),
            onNegativeButtonClick = {
                openAlertDialog.value = false
                navigateBack()
            },
            onDismiss = {
                openAlertDialog.value = false
            },
        )
    }

    // A finished create or update shows its toast; a success leaves the form.
    LaunchedEffect(createResult.value) {
        // Keyed on the result value, so the effect reruns each time the flow emits a different
        // value. Any value that is neither success nor error is skipped. The handler gets the
        // State and the loading flag so it can read the result and clear the loader.
        if (createResult.value.isSuccess() || createResult.value.isError()) {
            handleCreatePersonaResult(createResult, context, navigateBack, isLoading)
        }
    }
    // Edits follow the same pattern as creates, through their own flow and handler.
    LaunchedEffect(updateResult.value) {
        if (updateResult.value.isSuccess() || updateResult.value.isError()) {
            handleUpdatePersonaResult(updateResult, context, navigateBack, isLoading)
        }
    }

    // Back is intercepted only while the form differs from the persona it started from.
    val onBack = {
        if (formPersonaUiModel.hasChanges) openAlertDialog.value = true else navigateBack()
    }
    // Enabled only while hasChanges is true. Otherwise system back falls through to the default
    // navigation, which matches onBack as used by the top bar's icon.
    BackHandler(formPersonaUiModel.hasChanges) { openAlertDialog.value = true }
    MaxSizeColumn(
        modifier = Modifier
            .background(colorResource(id = R.color.background_primary_compose), RectangleShape)
            .safeDrawingPadding()
    ) {
        // Every mode-dependent choice below (title, action label, clear control, submit mode)
        // derives from this single check. Any actionType other than Create is treated as editing.
        val isCreate = formPersonaUiModel.actionType is FormPersonaUiModel.ActionType.Create
        // The trailing action is always enabled in Create mode but only after a change in edit
        // mode. FormSubmitAction receives 0 for Create and 1 otherwise.
        VelneNoTopBar(
            title = stringResource(
                if (isCreate) R.string.userPersona_formPersona_topBar_create
                else R.string.userPersona_formPersona_topBar_edit
            ),
            leadingContent = {
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                        contentDescription = stringResource(R.string.cd_back),
                        tint = colorResource(id = R.color.iconTint_all_primary)
                    )
                }
            },
            trailingContent = {
                TextButton(
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.paddingHorizontal_formPersona_parentView)),
                    text = stringResource(
                        if (isCreate) R.string.userPersona_topBar_createAction else R.string.userPersona_topBar_updateAction
                    ),
                    fontSize = textSizeResource(R.dimen.textSize_body1_compose),
                    enabled = isCreate || formPersonaUiModel.hasChanges,
                    onClick = FormSubmitAction(
                        formState, focusManager, isLoading, coroutineScope, formPersonaViewModel, context,
                        if (isCreate) 0 else 1
                    )
                )
            }
        )
        // The tap modifier wraps the padding and the scroll, so taps in the padded margins also
        // hide the keyboard.
        MaxSizeColumn(
            clearFocusModifier
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_formPersona_parentView))
                .verticalScroll(rememberScrollState())
        ) {
            TextWithFontWeight(
                stringResource(R.string.formPersona_avatar_label),
                color = colorResource(R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_body2_compose)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_formPersona_avatarLabel)))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The avatar row gets the State and the picker launcher, whose result goes to the
                // AvatarUriCallback set up above.
                FormUserPersonaAvatarRow(formState, pickVisualImageMedia)
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
            // The name is capped at 20 characters and has a clear control only in Create mode.
            FormTextField(
                value = formPersonaUiModel.displayName,
                onValueChange = DisplayNameCallback(formPersonaViewModel),
                hint = stringResource(R.string.formPersona_name_placeholder),
                label = stringResource(R.string.formPersona_name_placeholder),
                isClear = isCreate,
                isBlocked = formPersonaUiModel.isDisplayNameBlockedByClick,
                maxLength = 20,
                modifier = Modifier.fillMaxWidth(),
                maxLines = 1
            )
            // The notice appears under the name field only while its blocked flag is set. The same
            // flag also reaches the field as isBlocked.
            if (formPersonaUiModel.isDisplayNameBlockedByClick) InformationalMessage(stringResource(R.string.formPersona_noticeInvalid))
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
            TextWithFontWeight(
                stringResource(R.string.formPersona_gender_label),
                color = colorResource(R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_body2_compose)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_formPersona_genderLabel)))
            // Options wrap onto new lines, followed by the item that adds a custom gender.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_formPersona_genderItem)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_formPersona_genderItem))
            ) {
                // showCustomGenderDialog is passed as the MutableState rather than its value, so
                // the row can open the overlay by writing it.
                FormUserPersonaGenderRow(formState, formPersonaViewModel, showCustomGenderDialog)
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
            // minLines and maxLines are both 5, which asks FormTextField for a fixed five-line
            // box. The personality field below uses the same setting.
            FormTextField(
                value = formPersonaUiModel.selfDescription,
                onValueChange = SelfDescriptionCallback(formPersonaViewModel),
                hint = stringResource(R.string.formPersona_selfDescription_placeholder),
                label = stringResource(R.string.formPersona_selfDescription_label),
                isBlocked = formPersonaUiModel.isSelfDescriptionBlockedByClick,
                modifier = Modifier.fillMaxWidth(),
                showBackground = false,
                maxLines = 5,
                minLines = 5
            )
            // Same pattern as the name notice, driven by the self-description blocked flag.
            if (formPersonaUiModel.isSelfDescriptionBlockedByClick) InformationalMessage(stringResource(R.string.formPersona_noticeInvalid))
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
            FormTextField(
                value = formPersonaUiModel.personality,
                onValueChange = PersonalityCallback(formPersonaViewModel),
                hint = stringResource(R.string.formPersona_personality_placeholder),
                label = stringResource(R.string.formPersona_personality_label),
                isBlocked = formPersonaUiModel.isPersonalityBlockedByClick,
                modifier = Modifier.fillMaxWidth(),
                showBackground = false,
                maxLines = 5,
                minLines = 5
            )
            if (formPersonaUiModel.isPersonalityBlockedByClick) InformationalMessage(stringResource(R.string.formPersona_noticeInvalid))
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
            // The background story has no isBlocked flag, so unlike the fields above it never
            // shows the invalid notice.
            FormTextField(
                value = formPersonaUiModel.backgroundStory,
                onValueChange = BackgroundStoryCallback(formPersonaViewModel),
                hint = stringResource(R.string.formPersona_backgroundStory_placeholder),
                label = stringResource(R.string.formPersona_backgroundStory_label),
                modifier = Modifier.fillMaxWidth(),
                showBackground = false,
                maxLines = 5,
                minLines = 5
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Reads the form through the State and writes through the ViewModel, like the
                // other rows.
                AppliesToNewConversationsRow(formState, formPersonaViewModel)
            }
            // Bottom margin inside the scroll, so the last row can scroll clear of the screen
            // edge.
            Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_userPersona_parentView)))
        }
    }
    // Composed after the form so the overlay draws above it.
    if (showCustomGenderDialog.value) {
        // onDismiss empties customGender before hiding the overlay, so the next opening starts
        // from a blank field. Edits go straight to the ViewModel through a method reference.
        CustomGenderTextField(
            formPersonaUiModel = formPersonaUiModel,
            onDismiss = {
                formPersonaViewModel.onCustomGenderChange(TextFieldValue())
                showCustomGenderDialog.value = false
            },
            onChangeTextField = formPersonaViewModel::onCustomGenderChange,
            onSubmited = AddCustomGenderAction(formPersonaViewModel)
        )
    }
    // Composed last, so the progress bar draws above both the form and the custom gender overlay.
    if (isLoading.value) {
        ProgressBar()
    }
}

/**
 * Puts a spacer sized to the notice's top margin in both width and height, then the text in the
 * invalid-notice colour and size. Inside a column, the spacer's height gives the gap below the
 * field it follows.
 */
@Composable
fun InformationalMessage(
    value: String
) {
    Spacer(Modifier.size(dimensionResource(id = R.dimen.marginTop_formPersona_noticeInvalid)))
    TextWithLineHeight(
        text = value,
        color = colorResource(id = R.color.textColor_formPersona_noticeInvalid),
        fontSize = textSizeResource(id = R.dimen.textSize_formPersona_noticeInvalid),
    )
}

/**
 * Draws one rounded chip whose background shows isSelected and which is clickable only when
 * isChecked or isSelected is true. For example, with both false the chip ignores taps. The caller
 * supplies the row content, which is laid out SpaceBetween and centred vertically.
 */
@Composable
fun GenderItem(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    isSelected: Boolean,
    content: @Composable RowScope.() -> Unit,
    onClickedItem: () -> Unit
) {
    // The click modifier is only rebuilt when the check or selection state changes
    val clickableModifier = remember(isChecked, isSelected) {
        // With both flags false, clickable is created disabled, so taps never reach onClickedItem.
        val onClickReadyCheck = isChecked || isSelected
        Modifier.clickable(onClickReadyCheck) {
            onClickedItem()
        }
    }
    // Modifier order matters. clip comes first so the background and the click ripple follow the
    // rounded corners, and padding comes last so the padded area is part of the click target.
    Row(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(id = R.dimen.cornerRadius_formPersona_genderItem)
                )
            )
            .background(
                colorResource(
                    id = if (isSelected) {
                        // Only isSelected picks the colour, so a chip that is checked but not
                        // selected keeps the unchecked background.
                        R.color.bgColor_formPersona_genderItem_checked
                    } else {
                        R.color.bgColor_formPersona_genderItem_unchecked
                    }
                )
            )
            .then(clickableModifier)
            .padding(
                horizontal = dimensionResource(
                    id = R.dimen.paddingHorizontal_formPersona_genderItem
                ),
                vertical = dimensionResource(
                    id = R.dimen.paddingVertical_formPersona_genderItem
                )
            ),
        content = content,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    )
}

/**
 * Wraps GenderItem with a single text label. genderValues is the shown text, selectedValue is
 * passed as isChecked, isSelected passes through unchanged, and data is called on click.
 */
@Composable
fun OptionGenderItem(
    modifier: Modifier = Modifier,
    genderValues: String,
    selectedValue: Boolean,
    isSelected: Boolean,
    data: () -> Unit
) {
    GenderItem(
        modifier = modifier,
        isChecked = selectedValue,
        isSelected = isSelected,
        content = {
            TextWithLineHeight(
                modifier = Modifier,
                text = genderValues,
                color = colorResource(id = R.color.textColor_formPersona_optionGender_item),
                fontSize = textSizeResource(id = R.dimen.textSize_formPersona_optionGender_item),
            )
        },
        onClickedItem = data
    )
}
