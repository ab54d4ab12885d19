package com.solratia.character.presentation.createChar.avatar

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AvatarImagePickedHandler(
    val viewModel: AvatarCharViewModel,
    val scope: CoroutineScope,
    val activity: ComponentActivity,
    val requestId: Long,
    val uiState: MutableState<AvatarCharUiModel>
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A null uri means nothing was picked. Then the uploading flag stays unset and nothing is
        // launched.
        uri?.let {
            viewModel._uiState.update { state -> state.copy(isUploadingImage = true) }
            scope.launch {
                chooseImageFromGalleryCoroutine(activity, it, viewModel, requestId, uiState)
            }
        }
    }
}
