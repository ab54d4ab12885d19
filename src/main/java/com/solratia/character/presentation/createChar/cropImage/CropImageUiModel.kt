/*
 * Crop screen state: the image data plus the event that opened the screen, which defaults to
 * upload.
 */
package com.solratia.character.presentation.createChar.cropImage

data class CropImageUiModel(
    val imageUiModel: ImageUiModel = ImageUiModel(),
    val cropImageEvent: CropImageEvent = CropImageEvent.UploadImage,
)
