/*
 * Builds either of two avatar-screen click callbacks through its constructors, each recording an
 * action code and storing its arguments in untyped fields. Code 0 disables the upload button,
 * opens the system photo picker and lets trackAvatarUpload run in the scope; code 1 copies the
 * current images into the crop view model and then navigates to the crop screen.
 */
package com.solratia.character.presentation.createChar.avatar

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableState
import com.solratia.character.presentation.createChar.cropImage.CropImageEvent
import com.solratia.character.presentation.createChar.cropImage.CropImageUiModel
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Click handler of the avatar screen: either opens the gallery picker
 * or hands the current images over to the crop screen.
 */
class AvatarClickHandler : () -> Unit {
    /**
     * Only the constructors set this, and it decides how invoke casts the three fields below.
     */
    private val action: Int
    private val state: State<*>
    private val launcherOrViewModel: Any
    private val scopeOrNavigation: Any

    constructor(
        isEnableClickUploadAvatar: MutableState<Boolean>,
        chooseImageFromGalleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
        scope: CoroutineScope,
    ) {
        action = 0
        state = isEnableClickUploadAvatar
        launcherOrViewModel = chooseImageFromGalleryLauncher
        scopeOrNavigation = scope
    }

    /**
     * Code 1: the fields hold the crop view model, the avatar state and the navigation lambda.
     */
    constructor(
        cropImageViewModel: CropImageViewModel,
        uiState: State<AvatarCharUiModel>,
        navigateToCropImage: () -> Unit
    ) {
        action = 1
        launcherOrViewModel = cropImageViewModel
        state = uiState
        scopeOrNavigation = navigateToCropImage
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (action) {
            0 -> {
                val isEnableClickUploadAvatar = state as MutableState<Boolean>
                val chooseImageFromGalleryLauncher =
                    launcherOrViewModel as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
                val scope = scopeOrNavigation as CoroutineScope
                // Disabled before the picker launches so repeated taps cannot open it twice. The
                // same state is handed to trackAvatarUpload, which enables it again.
                isEnableClickUploadAvatar.value = false
                chooseImageFromGalleryLauncher.launch(PickVisualMediaRequest())
                scope.launch {
                    trackAvatarUpload(isEnableClickUploadAvatar)
                }
            }

            else -> {
                val cropImageViewModel = launcherOrViewModel as CropImageViewModel
                val uiState = state as State<AvatarCharUiModel>
                val navigateToCropImage = scopeOrNavigation as () -> Unit
                // Read at click time, so the crop screen gets the images current at that moment,
                // not later ones.
                val imageUpload = uiState.value.imageUpload
                // The second update also builds a fresh model from defaults, so the final value
                // carries only imageUpload and the UploadImage event.
                cropImageViewModel.mutableUiState.update { CropImageUiModel() }
                cropImageViewModel.mutableUiState.update {
                    CropImageUiModel(
                        imageUiModel = imageUpload,
                        cropImageEvent = CropImageEvent.UploadImage
                    )
                }

                // Navigation follows the state update, so the crop screen finds the images already
                // in place.
                navigateToCropImage.invoke()
            }
        }
    }
}
