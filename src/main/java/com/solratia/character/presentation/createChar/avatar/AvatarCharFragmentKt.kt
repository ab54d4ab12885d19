/*
 * Builds the avatar step of character creation. It wires view models scoped to the
 * custom-character graph, opens the system media picker, and routes clicks to cropping, deletion
 * and navigation. A picked URI goes through AvatarImagePickedHandler into AvatarCharViewModel.
 * Voice and image resources from CreateCharacterViewModel are decoded into the avatar state by
 * effects that run only while no character is being created. Deletion goes through a confirmation
 * dialog to CustomCharacterViewModel, and its characterFlow result shows a toast and hides the
 * loader; on success it also resets shared state and navigates with the character id.
 */
package com.solratia.character.presentation.createChar.avatar

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.velneno.character.presentation.createChar.deleteCharAlertDialog
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.FillColumn
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavControllerShortcutAction
import kotlinx.coroutines.launch

@Composable
fun AvatarCharScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: NavControllerShortcutAction,
    navigateToPreloadCreateCharacter: (String) -> Unit,
    navigateToCropImage: NavControllerShortcutAction,
    navigateToInformationChar: NavControllerShortcutAction,
) {
    // These shared flags are written during composition, so every recomposition of this screen
    // hides the bottom bar and the ad banner again.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false

    val coroutineScope = rememberCoroutineScope()
    // The cast throws ClassCastException if the local context is not a ComponentActivity. The
    // activity is also the owner of SharedViewModel, so that instance is scoped to the activity
    // rather than to this navigation graph.
    val context = LocalContext.current as ComponentActivity
    val density = LocalDensity.current

    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedViewModel: SharedViewModel = hiltViewModel(context)
    // These four view models share the graph's back stack entry. They keep their state while the
    // user moves between screens of that graph, such as to the crop screen and back.
    val customCharViewModel: CustomCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val createCharViewModel: CreateCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val avatarCharVM: AvatarCharViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val cropImageViewModel: CropImageViewModel =
        hiltViewModel(customCharGraphBackStackEntry)
    val uiModel = avatarCharVM.uiStateFlow.collectAsStateWithLifecycle()
    val creatingUiState = createCharViewModel.uiModel.collectAsStateWithLifecycle()
    val voiceModel = createCharViewModel.voice.collectAsStateWithLifecycle()
    val imageModel = createCharViewModel.image.collectAsStateWithLifecycle()
    // This loader flag is handed to the decode effects and to the delete action, which may set it.
    // The deletion collector below clears it on both success and error.
    val showLoading = remember {
        mutableStateOf(false)
    }

    val borderWidthDp =
        dimensionResource(R.dimen.borderWidth_createChar_avatarChar_uploadAvatar)
    val cornerRadiusDp =
        dimensionResource(R.dimen.cornerRadius_createChar_avatarChar_uploadAvatar)
    val cropSizeDp = dimensionResource(R.dimen.size_createChar_avatarChar_cropSize)
    // These remembers have no keys, so the pixel values are computed once with the density of the
    // first composition. They do not follow a later density or dimension change.
    val borderWidth = remember {
        with(density) {
            borderWidthDp.toPx()
        }
    }
    val cornerRadius = remember {
        with(density) {
            cornerRadiusDp.toPx()
        }
    }
    val cropSize = remember {
        with(density) { Size(cropSizeDp.toPx(), cropSizeDp.toPx()) }
    }

    // The click handler is built once. It captures the uiModel state holder rather than a value,
    // so it reads the current avatar state when it is clicked.
    val cropImageModifier = remember {
        Modifier.clickable(
            onClick = AvatarClickHandler(cropImageViewModel, uiModel, navigateToCropImage)
        )
    }

    val isShowDeleteDialog = remember { mutableStateOf(false) }

    val deleteActionModifier = remember {
        Modifier.noRippleClickable(true) {
            coroutineScope.launch { isShowDeleteDialog.value = true }
        }
    }

    // True means no picker is open. It is set false before launching and set true again in the
    // result callback for every result, including a null URI on cancel, so a second tap cannot
    // open another picker.
    val pickerVisible = remember { mutableStateOf(true) }

    val imagePickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            pickerVisible.value = true
            // A fresh handler is built for each result and called straight away with the URI,
            // which may be null.
            AvatarImagePickedHandler(
                viewModel = avatarCharVM,
                scope = coroutineScope,
                activity = context,
                cropSize = cropSize,
                uiState = uiModel
            )(uri)
        }

    val hasBothImages = uiModel.value.hasBothImages

    // Upload is clickable only while the picker is idle and not both images are set
    val uploadAvatarModifier = remember(hasBothImages, pickerVisible.value) {
        // Because hasBothImages and the picker flag are remember keys, the modifier is rebuilt
        // whenever either one changes, and its enabled argument reflects both.
        Modifier.noRippleClickable(pickerVisible.value && !uiModel.value.hasBothImages) {
            coroutineScope.launch {
                pickerVisible.value = false
                imagePickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }
    }

    // Keyed on Unit, this effect runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        // The collector runs in this effect's scope and stops when this screen leaves
        // composition. It collects while the owner is started (a DESTROYED minimum never starts
        // the collection).
        launch {
            customCharViewModel.characterFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { resource ->
                    if (resource.isSuccess()) {
                        CustomToast.makeResourceToast(
                            context,
                            R.string.customChar_deleteChar_toastMessage,
                            true
                        )
                            .show()
                        showLoading.value = false
                        sharedViewModel.resetState()
                        // The id is read from the creating state at the moment the success
                        // arrives, not when the collector started.
                        navigateToPreloadCreateCharacter(creatingUiState.value.character.id)
                    } else if (resource.isError()) {
                        CustomToast.makeResourceToast(
                            context,
                            R.string.customChar_deleteChar_toastMessage_deletedFail,
                            true
                        ).show()
                        showLoading.value = false
                    }
                }
        }

        // launch does not suspend, so the screen view is logged right after the collector is
        // started, once per entry into composition.
        AnalyticsLogger.logScreenView(
            AnalyticsEvent("screen_view", mapOf("screen_name" to "Character_Upload_Avatar")),
            false
        )
    }

    // When isCreating becomes true, both effects leave composition and any running decode is
    // cancelled.
    if (!creatingUiState.value.isCreating) {
        // The key is the resource itself, so the check reruns on every new voice or image result.
        // The voice resource holds the loaded background image and the image resource the avatar.
        LaunchedEffect(voiceModel.value) {
            decodeBackgroundEffect(voiceModel, uiModel, showLoading, avatarCharVM)
        }

        LaunchedEffect(imageModel.value) {
            decodeAvatarEffect(imageModel, uiModel, showLoading, avatarCharVM)
        }
    }

    FillColumn(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.bgColor_createChar_parentView),
                shape = RectangleShape
            )
            .safeDrawingPadding(),
    ) {
        // State holders are passed instead of their values, so the content reads the latest values
        // when it recomposes.
        AvatarCharScreenContent(
            state = creatingUiState,
            navigateBack = navigateBack,
            avatarCharState = uiModel,
            context = context,
            coroutineScope = coroutineScope,
            deleteActionModifier = deleteActionModifier,
            uploadAvatarModifier = uploadAvatarModifier,
            borderWidth = borderWidth,
            cornerRadius = cornerRadius,
            vm = avatarCharVM,
            cropImageModifier = cropImageModifier,
            navigateToInformationChar = navigateToInformationChar,
        )
    }

    // The dialog stays in composition only while this flag is true, and the delete action and both
    // dismiss callbacks write to it.
    if (isShowDeleteDialog.value) {
        // The dismiss callbacks are remembered per state holder so they keep the same identity
        // across recompositions. Confirming deletes the edited character and shows the loader.
        deleteCharAlertDialog(
            showSimulinkTexts = creatingUiState.value.isSimulink,
            onClickPositiveButton = CustomCharEditAction(
                creatingUiState,
                customCharViewModel,
                isShowDeleteDialog,
                showLoading,
                0
            ),
            onClickNegativeButton = remember(isShowDeleteDialog) { { isShowDeleteDialog.value = false } },
            onDismiss = remember(isShowDeleteDialog) { { isShowDeleteDialog.value = false } }
        )
    }

    // This overlay shows while the decode effects, the delete action or a pending deletion result
    // leave the loader flag set.
    if (showLoading.value) {
        ProgressBar()
    }
}
