/*
 * Keeps the avatar step's state in a StateFlow; each update method swaps one bitmap inside
 * imageUpload through an atomic copy, the Changed variants also raise their flag, and resetState
 * goes back to defaults.
 */
package com.solratia.character.presentation.createChar.avatar

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class AvatarCharViewModel @Inject constructor(
    val logger: Logger
) : ViewModel() {
    /**
     * Public and mutable, because AvatarImagePickedHandler sets isUploadingImage on it directly.
     */
    val uiState = MutableStateFlow(AvatarCharUiModel())
    val uiStateFlow = uiState.asStateFlow()

    fun updateAvatar(avatar: Bitmap) {
        uiState.update { it.copy(imageUpload = it.imageUpload.copy(avatar = avatar)) }
    }

    fun updateBackground(background: Bitmap) {
        uiState.update { it.copy(imageUpload = it.imageUpload.copy(background = background)) }
    }

    fun resetState(){
        // Plain assignment replaces everything, including isUploadingImage and both change flags.
        uiState.value = AvatarCharUiModel()
    }

    fun updateAvatarChanged(avatar: Bitmap) {
        uiState.update { it.copy(imageUpload = it.imageUpload.copy(avatar = avatar), isChangedAvatar = true) }
    }

    fun updateBackgroundChanged(background: Bitmap) {
        uiState.update { it.copy(imageUpload = it.imageUpload.copy(background = background), isChangedBackground = true) }
    }
}
