/*
 * Resets the crop screen's shared UI state, puts the chosen image and its index into that state,
 * then navigates to the crop screen. The class is itself a no-argument function, so it can be
 * passed as a click callback.
 */
package com.solratia.character.presentation.createChar.generateImage

import com.solratia.character.presentation.createChar.cropImage.CropImageEvent
import com.solratia.character.presentation.createChar.cropImage.CropImageUiModel
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel
import com.velneno.core.presentation.NavControllerShortcutAction
import kotlinx.coroutines.flow.update

class CropImageSelectAction(
    val cropImageViewModel: CropImageViewModel,
    val index: Int,
    val item: ImageUiModel,
    val navigateToCropImage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Replacing the state with a fresh CropImageUiModel first clears anything a previous crop
        // left behind, so the copy below starts from defaults.
        cropImageViewModel.mutableUiState.update {
            CropImageUiModel()
        }

        cropImageViewModel.mutableUiState.update {
            it.copy(
                imageUiModel = item,
                cropImageEvent = CropImageEvent.GenerateImage(index)
            )
        }

        // Navigation runs after both updates, so the crop screen finds the image and event already
        // set.
        navigateToCropImage()
    }
}
