/*
 * Builds the edit-profile form from the shared view model's editProfileFlow and writes each
 * keystroke back into editProfileUiState. The save button hands the form to SaveProfileAction, and
 * this screen waits on updateProfileFlow: on success it reloads the user and pops back, and on
 * error it only hides the spinner. A single back action is shared by the system back gesture and
 * the top bar, and the discard dialog is driven by a local flag.
 */
package com.velneno.account.presentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.FormTextField
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.NeutralStrokeButton
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.flow.update

/**
 * Edits the signed-in user's display name, username, bio and avatar. The form lives in the
 * activity-scoped AccountViewModel, seeded from the user when the settings row opens this screen.
 * A successful save reloads the user and goes back; leaving with unsaved edits asks first.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun EditProfileScreen(navigateBack: NavUnitActionHandler) {
    // These are written on every composition, not in an effect, so the bars stay hidden however
    // often this screen recomposes.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // This throws ClassCastException if the composition's context is not a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    // The view model is scoped to the activity rather than the nav entry, so this screen reads the
    // same edit state the settings row filled in.
    val viewModel: AccountViewModel = hiltViewModel(activity)
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The State object is kept rather than delegated because the action objects below read
    // uiModel.value when they run, so they see the current form and not the form as it was at
    // creation.
    val uiModel = viewModel.editProfileFlow.collectAsStateWithLifecycle()
    val updateState by viewModel.updateProfileFlow.collectAsStateWithLifecycle()
    // Only the update result below clears this flag.
    val isShowProgressBar = remember { mutableStateOf(false) }
    val isShowExitDialog = remember { mutableStateOf(false) }
    // The photo picker's result goes to ProfileChangeHandler, which gets the activity and the view
    // model.
    val pickAvatar = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        ProfileChangeHandler(activity, viewModel)
    )
    // This is remembered with no keys, so it keeps the navigateBack from the first composition. It
    // is given the State holders so it can read their latest values.
    val onBack = remember { AccountActionRunner(uiModel, isShowExitDialog, navigateBack, 5) }

    // Keyed on Unit, so the screen_view event is sent once each time the screen enters
    // composition, not on recomposition.
    LaunchedEffect(Unit) { editProfileScreenEffect() }
    // This is keyed on the update state, so it reruns for each new save result.
    LaunchedEffect(updateState) {
        if (updateState.isSuccess) {
            isShowProgressBar.value = false
            // The user is reloaded before navigating back.
            viewModel.fetchUserMe()
            navigateBack()
        } else if (updateState.isError) {
            // Only the spinner is hidden; this effect shows no error text.
            isShowProgressBar.value = false
        }
    }
    BackHandler(onBack = onBack)

    if (isShowExitDialog.value) {
        // The positive button closes the dialog and leaves through navigateBack directly, so the
        // onBack check is not run again.
        PrimaryPositiveButtonAlertDialog(
            title = stringResource(R.string.editProfile_discardDialog_title),
            body = stringResource(R.string.editProfile_discardDialog_body),
            positiveButtonText = stringResource(R.string.editProfile_discardDialog_discard),
            onPositiveButtonClick = {
                isShowExitDialog.value = false
                navigateBack()
            },
            negativeButtonText = stringResource(R.string.all_cancel),
            onNegativeButtonClick = DialogVisibilitySetter(isShowExitDialog, 0),
            onDismiss = DialogVisibilitySetter(isShowExitDialog, 1)
        )
    }

    MaxSizeColumn(
        Modifier
            .background(colorResource(R.color.background_inAppSetting_parentView), RectangleShape)
            .safeDrawingPadding()
    ) {
        // The top bar's back arrow uses the same onBack as the system back handler, so both paths
        // behave alike.
        AccountTopBar(stringResource(R.string.editProfile_title), true, onBack)
        MaxSizeColumn(
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_label))
        ) {
            // The placeholder is shown both while loading and on failure, which also covers a
            // missing avatarUri.
            GlideImage(
                model = uiModel.value.avatarUri,
                contentDescription = stringResource(R.string.editProfile_avatar),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_label))
                    .size(dimensionResource(R.dimen.size_formPersona_avatar))
                    .clip(CircleShape),
                loading = placeholder(R.drawable.avatar_placeholder),
                failure = placeholder(R.drawable.avatar_placeholder)
            )
            NeutralStrokeButton(
                text = stringResource(R.string.editProfile_changeAvatar),
                onClick = KeyboardOrGalleryAction(pickAvatar, 1)
            )
            FormTextField(
                value = uiModel.value.displayName,
                onValueChange = { text -> viewModel.editProfileUiState.update { it.copy(displayName = text) } },
                hint = stringResource(R.string.editProfile_displayName),
                label = stringResource(R.string.editProfile_displayName),
                maxLines = 1,
                modifier = Modifier.fillMaxWidth()
            )
            FormTextField(
                value = uiModel.value.username,
                onValueChange = { text ->
                    viewModel.editProfileUiState.update {
                        // Any edit clears both username error flags, so the red field and the
                        // message below go away until the next check sets them again.
                        it.copy(username = text, isInvalidUserName = false, isUsernameExist = false)
                    }
                },
                hint = stringResource(R.string.editProfile_username),
                label = stringResource(R.string.editProfile_username),
                isBlocked = uiModel.value.isInvalidUserName || uiModel.value.isUsernameExist,
                maxLines = 1,
                modifier = Modifier.fillMaxWidth()
            )
            // When both flags are set, the "taken" message wins over the "invalid" one.
            if (uiModel.value.isInvalidUserName || uiModel.value.isUsernameExist) {
                TextWithLineHeight(
                    text = stringResource(
                        if (uiModel.value.isUsernameExist) R.string.editProfile_username_taken
                        else R.string.editProfile_username_invalid
                    ),
                    color = colorResource(R.color.textColor_inAppSetting_logout)
                )
            }
            // The bio has a three-line minimum and no maxLines, so it grows with its text.
            FormTextField(
                value = uiModel.value.bio,
                onValueChange = { text -> viewModel.editProfileUiState.update { it.copy(bio = text) } },
                hint = stringResource(R.string.editProfile_bio),
                label = stringResource(R.string.editProfile_bio),
                minLines = 3,
                modifier = Modifier.fillMaxWidth()
            )
            // canSave() on the current form decides whether the button is enabled.
            FilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.editProfile_save),
                enabled = uiModel.value.canSave(),
                onClick = SaveProfileAction(focusManager, viewModel, scope, isShowProgressBar, uiModel, activity)
            )
        }
    }
    // The spinner is emitted after the form, at the screen's top level.
    if (isShowProgressBar.value) {
        ProgressBar()
    }
}
