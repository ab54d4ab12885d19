/*
 * Immutable state of the avatar step: picked images, upload progress and change flags.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.compose.runtime.Immutable
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel

@Immutable
data class AvatarCharUiModel(
    val imageUpload: ImageUiModel = ImageUiModel(),
    val isUploadingImage: Boolean = false,
    val isChangedAvatar: Boolean = false,
    val isChangedBackground: Boolean = false
) {
    /**
     * Declared outside the constructor, so it is excluded from equals and copy yet recomputed for
     * each instance.
     */
    val hasBothImages = imageUpload.background != null && imageUpload.avatar != null
}
