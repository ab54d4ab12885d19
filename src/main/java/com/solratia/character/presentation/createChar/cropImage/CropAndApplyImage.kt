/*
 * Crops the current background bitmap to the frame size at the user's offset and scale, stores the
 * result in the crop screen's state, then passes it to the flow named by the pending event and
 * finally navigates back. A GenerateImage event replaces one slot of the generated-image list,
 * while UploadImage writes the upload into the avatar state and flags the avatar as changed.
 */
package com.solratia.character.presentation.createChar.cropImage

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.velneno.core.presentation.NavControllerAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.cropAndApplyImage(
    uiModelState: State<CropImageUiModel>,
    containerSize: Size,
    transformState: State<Offset>,
    scaleState: State<Float>,
    cropImageViewModel: CropImageViewModel,
    generateImageViewModel: GenerateImageViewModel,
    avatarCharViewModel: AvatarCharViewModel,
    navigateBack: () -> Unit
) {
    // Without a background there is nothing to crop, so the function returns before any state is
    // written and without navigating back.
    val bm = uiModelState.value.imageUiModel.background ?: return
    val avatar = bm.cropImage(
        cropSize = containerSize,
        cropOffset = transformState.value,
        scalingRatio = scaleState.value
    )

    // The whole crop state is replaced and the current event is kept, so a later visit starts from
    // the saved scale and offset. The base model comes from cropImageViewModel.uiState, while the
    // branches below build from uiModelState.
    cropImageViewModel.mutableUiState.value = CropImageUiModel(
        imageUiModel = cropImageViewModel.uiState.value.imageUiModel.copy(
            avatar = avatar,
            scale = scaleState.value,
            transform = transformState.value
        ),
        cropImageEvent = cropImageViewModel.uiState.value.cropImageEvent
    )

    // This is a statement, so any other event type applies nothing beyond the crop state update
    // above.
    when (val event = uiModelState.value.cropImageEvent) {
        is CropImageEvent.GenerateImage -> {
            val imageUiModel = uiModelState.value.imageUiModel.copy(
                avatar = avatar,
                scale = scaleState.value,
                transform = transformState.value
            )

            val listValue =
                generateImageViewModel.uiState.value.listGenerateImage.toMutableList()

            // event.index must be an existing position in the list; that entry is replaced and the
            // list length stays the same.
            listValue[event.index] = imageUiModel

            // update applies the new list through the flow's atomic compare-and-set.
            generateImageViewModel.mutableUiState.update {
                it.copy(
                    listGenerateImage = listValue
                )
            }
        }

        CropImageEvent.UploadImage -> {
            val imageUpload =
                uiModelState.value.imageUiModel.copy(
                    avatar = avatar,
                    scale = scaleState.value,
                    transform = transformState.value
                )

            avatarCharViewModel.uiState.value = avatarCharViewModel.uiStateFlow.value.copy(
                imageUpload = imageUpload,
                isChangedAvatar = true
            )
        }
    }

    // Runs after either branch.
    navigateBack()
}
