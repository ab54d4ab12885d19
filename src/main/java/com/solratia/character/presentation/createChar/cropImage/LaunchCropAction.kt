/*
 * Wraps one crop request as a no-argument callback. The callback hands the current UI model, the
 * container size, the pan and zoom states, three view models and the back-navigation callback to
 * cropAndApplyImage inside a coroutine.
 */
package com.solratia.character.presentation.createChar.cropImage

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCropAction(
    val scope: CoroutineScope,
    val uiModelState: State<CropImageUiModel>,
    val containerSize: Size,
    val transformState: MutableState<Offset>,
    val scaleState: MutableState<Float>,
    val cropViewModel: CropImageViewModel,
    val generateViewModel: GenerateImageViewModel,
    val avatarViewModel: AvatarCharViewModel,
    val navigateBack: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        // The work runs in a coroutine launched in `scope`, so invoke returns at once. If `scope`
        // is cancelled, the launched work is cancelled with it.
        scope.launch {
            cropAndApplyImage(
                uiModelState = uiModelState,
                containerSize = containerSize,
                transformState = transformState,
                scaleState = scaleState,
                cropImageViewModel = cropViewModel,
                generateImageViewModel = generateViewModel,
                avatarCharViewModel = avatarViewModel,
                navigateBack = navigateBack
            )
        }
    }
}
