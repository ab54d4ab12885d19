/*
 * Immutable screen state for generating images from a prompt; the three flags below are computed
 * once at construction, so each state change needs a new copy.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.net.Uri
import androidx.compose.runtime.Immutable
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel

@Immutable
data class GenerateImageUiModel(
    val baseImage: Uri?,
    val imageInfo: FileInfo,
    val listGenerateImage: List<ImageUiModel>,
    val selectedImageIndex: Int,
    val prompt: String,
    val isGeneratingImage: Boolean,
    val generateImageCount: Int,
) {
    /**
     * Starts with one placeholder entry and index -1, which means no image is selected.
     */
    constructor() : this(
        baseImage = null,
        imageInfo = FileInfo("", 0),
        listGenerateImage = arrayListOf(ImageUiModel()),
        selectedImageIndex = -1,
        prompt = "",
        isGeneratingImage = false,
        generateImageCount = 0
    )

    val canGenerate: Boolean = prompt.isNotBlank() && !this.isGeneratingImage
    val isFirstGeneration: Boolean = this.generateImageCount == 0
    /**
     * getOrNull turns an out-of-range index into false instead of throwing.
     */
    val isNextEnabled: Boolean =
        this.selectedImageIndex != -1 && this.listGenerateImage.getOrNull(this.selectedImageIndex)
            ?.hasImages == true
}
