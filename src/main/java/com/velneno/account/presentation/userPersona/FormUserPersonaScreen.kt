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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.solratia.common_compose.presentation.ShortHandColumn
import com.solratia.common_compose.presentation.ShortHandScaffold
import com.solratia.common_compose.presentation.component.AlertDialogCompose
import com.solratia.common_compose.presentation.component.LocalParentBottomNavVisibility
import com.solratia.common_compose.presentation.component.LocalParentNavController
import com.solratia.common_compose.presentation.component.ProgressBarCompose
import com.solratia.common_compose.presentation.component.TextCompose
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
    val focusRequester = remember { FocusRequester() }
    // Requests focus once, when the overlay first appears, so the user can type without tapping
    // the field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    ShortHandColumn(
        Modifier
            .background(colorResource(id = R.color.bgColor_formPersona_customGender_overlay), RectangleShape),
        Alignment.BottomCenter
    ) {
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth(1f)
                .focusRequester(focusRequester),
            value = formPersonaUiModel.customGenderValue,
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
            keyboardActions = KeyboardActions(
                onSend = {
                    if (formPersonaUiModel.customGenderValue.text.isBlank()) {
                        // Empty or whitespace-only input is rejected here, and the overlay stays
                        // open for another try.
                        Toast.makeText(
                            context,
                            context.getString(R.string.formPersona_customGenderTextField_invalid),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Submits before dismissal, because onDismiss resets customGenderValue to
                        // an empty TextFieldValue.
                        onSubmited.invoke()
                        // Close the overlay shortly after submitting
                        coroutineScope.launch {
                            // The delay only postpones the close. The scope belongs to this
                            // overlay, so the close is dropped if the overlay leaves composition
                            // first.
                            delay(100L)
                            onDismiss()
                        }
                    }
                }
            )
        )
    }
}

@Composable
fun FormUserPersonaScreen(
    accountGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val softKeyboardController = LocalSoftwareKeyboardController.current
    val hideBottomNav = LocalParentNavController.current
    // Both parent flags are forced to false on every recomposition, so they stay false for as long
    // as this screen is composed.
    hideBottomNav.value = false
    val bottomNavVisibility = LocalParentBottomNavVisibility.current
    // Reset on each recomposition, so a change made elsewhere while this screen is shown is
    // overwritten on the next recomposition.
    bottomNavVisibility.value = false
    // Keyed on nothing, so the keyboard controller from the first composition is kept. A tap only
    // hides the keyboard; focus itself is not cleared here.
    val clearFocusModifier = remember {
        Modifier.pointerInput(Unit) {
            detectTapGestures {
                softKeyboardController?.hide()
            }
        }
    }
    // Shared by the save and level-up effects below; whichever state emitted last decides whether
    // the progress bar shows.
    val isLoading = remember { mutableStateOf(false) }
    val openAlertDialog = remember { mutableStateOf(false) }
    val showCustomGenderDialog = remember { mutableStateOf(false) }
    // Scoped to the account graph's back stack entry, so this ViewModel and its form state outlive
    // this screen while that entry stays on the stack.
    val formPersonaViewModel: FormPersonaViewModel = hiltViewModel(accountGraphBackStackEntry)
    val formPersonaUiModel by formPersonaViewModel.uiState.collectAsStateWithLifecycle()
    val formPersonaSaveState = formPersonaViewModel.profileChangeSaveState.collectAsStateWithLifecycle()
    val formPersonaUpdateLevelState = formPersonaViewModel.userLevelsUpState.collectAsStateWithLifecycle()
    val pickVisualImageMedia =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { uri ->
                if (uri != null) {
                    // A null uri means the picker was closed without choosing an image.
                    formPersonaViewModel.onProfilePictureChange(uri)
                } else {
                    InfoSnackBar(
                        context,
                        context.getString(R.string.warning_element_cancelSelectImage)
                    )
                }
            }
        )

    if (openAlertDialog.value) {
        // The positive button only closes the dialog and keeps the user on the form. The negative
        // button discards the edits by navigating back.
        AlertDialogCompose(
            dialogTitle = stringResource(id = R.string.formPersona_confirmQuitWithoutSaveDialog_title),
            dialogMessage = stringResource(id = R.string.formPersona_confirmQuitWithoutSaveDialog_body),
            positiveLabel = stringResource(R.string.formPersona_confirmQuitWithoutSaveDialog_positiveButton),
            onClickPositive = {
                openAlertDialog.value = false
            },
            negativeLabel = stringResource(R.string.formPersona_confirmQuitWithoutSaveDialog_negativeButton),
            onClickNegative = {
                openAlertDialog.value = false
                navigateBack()
            },
            onDismissRequest = {
                openAlertDialog.value = false
            },
        )
    }

    // Loads the stored preferences once each time the screen enters composition.
    LaunchedEffect(Unit) {
        launch {
            formPersonaViewModel.getUserPreferencesData()
        }
    }

    // Runs again for each new save state. A null state is ignored, and while loading only the
    // progress flag changes.
    LaunchedEffect(formPersonaSaveState.value) {
        formPersonaSaveState.value?.let {
            isLoading.value = it.loading
            if (!it.loading) {
                if (!it.errorMessage.isNullOrBlank()) {
                    // A generic message is shown instead of errorMessage, and the screen stays
                    // open so the user can retry.
                    ErrorSnackBar(
                        context,
                        context.getString(R.string.error_message_common_generic)
                    )
                } else {
                    SuccessSnackBar(
                        context,
                        context.getString(R.string.success_saved_label)
                    )
                    // Leaves the screen only after a finished save with no error.
                    navigateBack()
                }
            }
        }
    }

    // Follows the same rules as the save state: loading toggles the progress bar, an error keeps
    // the screen, success shows a message and leaves.
    LaunchedEffect(formPersonaUpdateLevelState.value) {
        formPersonaUpdateLevelState.value?.let {
            isLoading.value = it.loading
            if (!it.loading) {
                if (!it.errorMessage.isNullOrBlank()) {
                    ErrorSnackBar(
                        context,
                        context.getString(R.string.error_message_common_generic)
                    )
                } else {
                    SuccessSnackBar(
                        context,
                        context.getString(R.string.success_saved_label)
                    )
                    navigateBack()
                }
            }
        }
    }


    // Back is intercepted only after the form has been touched. An untouched form uses the default
    // back behavior with no confirmation.
    BackHandler(formPersonaUiModel.isTouched, {
        openAlertDialog.value = true
    })
    ShortHandScaffold(
        modifier = Modifier
            .background(colorResource(id = R.color.background_primary_compose), RectangleShape)
            .safeDrawingPadding()
    ) {
        FormPersonaTopBar(navigateBack, openAlertDialog, coroutineScope, formPersonaViewModel)
        FormUserPersonaContent(
            modifier = clearFocusModifier,
            formPersonaUiModel = formPersonaUiModel,
            viewModel = formPersonaViewModel,
            focusManager = focusManager,
            isLoading = isLoading,
            context = context,
            onPickImage = {
                pickVisualImageMedia.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            },
            onOpenCustomGender = {
                showCustomGenderDialog.value = true
            }
        )
    }
    // Composed after the scaffold so the overlay draws above the form.
    if (showCustomGenderDialog.value) {
        // Dismissal always clears the custom gender text, whether or not it was submitted.
        CustomGenderTextField(
            formPersonaUiModel = formPersonaUiModel,
            onDismiss = {
                formPersonaViewModel.onCustomGenderChange(TextFieldValue())
                showCustomGenderDialog.value = false
            },
            onChangeTextField = formPersonaViewModel::onCustomGenderChange,
            onSubmited = formPersonaViewModel::onSaveCustomGender
        )
    }
    // Composed last so the progress bar sits above the form and the custom gender overlay.
    if (isLoading.value) {
        ProgressBarCompose()
    }
}

@Composable
fun InformationalMessage(
    value: String
) {
    // The spacer comes before the text, so the message keeps the same gap above it as the other
    // notices on this form.
    Spacer(Modifier.size(dimensionResource(id = R.dimen.marginTop_formPersona_noticeInvalid)))
    TextCompose(
        value = value,
        color = colorResource(id = R.color.textColor_formPersona_noticeInvalid),
        fontSize = textSizeResource(id = R.dimen.textSize_formPersona_noticeInvalid),
    )
}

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
        // An item that is neither checked nor selected gets a disabled clickable, so taps on it do
        // nothing.
        val onClickReadyCheck = isChecked || isSelected
        Modifier.clickable(onClickReadyCheck) {
            onClickedItem()
        }
    }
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
                        // The background follows isSelected only. A checked item that is not
                        // selected keeps the unchecked color.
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

@Composable
fun OptionGenderItem(
    modifier: Modifier = Modifier,
    genderValues: String,
    selectedValue: Boolean,
    isSelected: Boolean,
    data: () -> Unit
) {
    // selectedValue drives isChecked, so it only affects whether the item can be clicked, not its
    // color.
    GenderItem(
        modifier = modifier,
        isChecked = selectedValue,
        isSelected = isSelected,
        content = {
            TextCompose(
                modifier = Modifier,
                value = genderValues,
                color = colorResource(id = R.color.textColor_formPersona_optionGender_item),
                fontSize = textSizeResource(id = R.dimen.textSize_formPersona_optionGender_item),
            )
        },
        onClickedItem = data
    )
}
