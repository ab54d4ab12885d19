package com.solratia.character.presentation.createChar.generateImage

import android.net.Uri
import androidx.activity.ComponentActivity

/**
 * The image must be fully read and base64-encoded before generateImage is called. A conversion
 * error is logged, and a null result cancels the request in generateImage.
 */
suspend fun GenerateImageFromUri(activity: ComponentActivity, uri: Uri, viewModel: GenerateImageViewModel, ){
    val base64 = convertToBase64(
        resolver = activity.contentResolver,
        uri = uri,
        onError = { e -> viewModel.dataDogLogger.i("GenerateImageScreen - onClickGenerateImage - convertToBase64: $e") }
    )
    viewModel.generateImage(base64)
}
