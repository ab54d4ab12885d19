/*
 * The two actions that can open the crop screen: uploading an image, or generating one at a given
 * index.
 */
package com.solratia.character.presentation.createChar.cropImage

sealed class CropImageEvent {
    data object UploadImage : CropImageEvent()
    data class GenerateImage(val index: Int) : CropImageEvent()
}
