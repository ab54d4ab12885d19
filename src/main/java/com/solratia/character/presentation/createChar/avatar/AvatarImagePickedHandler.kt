/*
 * Handles the gallery picker result: a null uri does nothing, an oversized file shows a toast, and
 * otherwise the upload flag is raised and loadPickedImage processes the file in the scope.
 */
package com.solratia.character.presentation.createChar.avatar

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import com.velneno.media.extension.isWithinSizeLimit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AvatarImagePickedHandler(
    val viewModel: AvatarCharViewModel,
    val scope: CoroutineScope,
    val activity: ComponentActivity,
    val cropSize: Size,
    val uiState: State<AvatarCharUiModel>
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let {
            // A file over the upload limit is refused, as on the other pickers.
            if (!activity.contentResolver.isWithinSizeLimit(it)) return AvatarMaxSizeToast(activity).show()
            // Set synchronously before the coroutine starts, so the UI shows the upload state at
            // once.
            viewModel.uiState.update { state -> state.copy(isUploadingImage = true) }
            scope.launch {
                loadPickedImage(activity, it, viewModel, cropSize, uiState)
            }
        }
    }
}
